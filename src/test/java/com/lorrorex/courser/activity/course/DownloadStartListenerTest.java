/*
 * Robolectric tests of downloading from the course page and playing the files offline. The first
 * test adds course 1's video, then course 4's after its certificate dialog. It waits until both
 * and the ad reach FINISHED in their two managers, opens the download list, plays row 0 until the
 * pause label shows and opens row 1 to meet the refusal. The second builds the offline player
 * straight from intent extras on an empty temp file and checks its layout. The play helper taps a
 * row's cover and builds the activity from the intent that tap started.
 */
package com.lorrorex.courser.activity.course;

import static com.lorrorex.courser.TestSupport.toast;
import static com.lorrorex.courser.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.download.OfflineVideoActivity;
import com.lorrorex.courser.xutils.DownloadActivity;
import com.lorrorex.courser.xutils.download.DownloadInfo;
import com.lorrorex.courser.xutils.download.DownloadManager;
import com.lorrorex.courser.xutils.download.DownloadState;
import com.lorrorex.courser.xutils.download.ad.DownloadADManager;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * D1: a free course's video and its pre-roll ad download from the course page, the list shows the
 * finished video and plays the file; an encrypted course's file gets the certificate refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadStartListenerTest {

    /**
     * Taps the cover of the list's visible child at index row, then builds and sets up
     * OfflineVideoActivity from the next intent the list started; an unlaid row makes getChildAt
     * return null.
     */
    private static OfflineVideoActivity play(DownloadActivity list, int row) {
        ((ListView) list.findViewById(R.id.downloadingfragment_listview)).getChildAt(row)
                .findViewById(R.id.view_course_status_conver).performClick();
        return Robolectric.buildActivity(OfflineVideoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void freeCourseVideoDownloadsWithItsAdAndPlaysOfflineAndAnEncryptedOneIsRefused() throws Exception {
        // A JVM-wide system property set before the server starts; this test never clears it, so
        // it stays set for later tests in the same process.
        System.setProperty("courser.media.pace", "20000");
        TestSupport.startServer();
        TestSupport.signIn(901);
        final CourseMainActivity course = CourseMainActivityTest.open(1);
        // The download tap waits until the course has its adData, and the ad then shows up as a
        // finished entry in DownloadADManager.
        waitFor(new TestSupport.Condition() {
            public boolean met() {
                return course.adData != null;
            }
        });
        course.downloadStatusView.performClick();
        assertEquals(course.getString(R.string.add_ok), toast());
        assertEquals(course.getString(R.string.download_status_added), course.downloadStatusView.getText().toString());
        assertEquals(View.VISIBLE, course.downloadIndicator.getVisibility());
        // Course 4 is encrypted, and its refusal dialog has to be dismissed before its download
        // button can be tapped.
        CourseMainActivity encryptedCourse = CourseMainActivityTest.open(4);
        CourseMainActivityTest.waitForDialog("证书认证失败").findViewById(R.id.view_confirm_dialog_ok).performClick();
        encryptedCourse.downloadStatusView.performClick();

        // Indices follow the order of adding: 0 is course 1's video and 1 is the encrypted
        // course's, while the ad is index 0 in its own manager.
        final DownloadInfo video = DownloadManager.getInstance().getDownloadInfo(0);
        final DownloadInfo encrypted = DownloadManager.getInstance().getDownloadInfo(1);
        final DownloadInfo ad = DownloadADManager.getInstance().getDownloadInfo(0);
        waitFor(new TestSupport.Condition() {
            public boolean met() {
                return video.getState() == DownloadState.FINISHED && ad.getState() == DownloadState.FINISHED
                        && encrypted.getState() == DownloadState.FINISHED;
            }
        });
        // The finished video file holds 6000 bytes, which the list row below shows as "0.01M".
        assertEquals(6000, new File(video.getVideoFilePath()).length());

        // Once added, the button opens the list; a finished row plays the file.
        shadowOf(course).getNextStartedActivity();
        course.downloadStatusView.performClick();
        Intent list = shadowOf(course).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), list.getComponent().getClassName());
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, list).setup().get();
        // The idle lets the list fill its rows before row 0 is read.
        TestSupport.idle(100);
        View row = ((ListView) activity.findViewById(R.id.downloadingfragment_listview)).getChildAt(0);
        assertEquals("函数与导数", ((TextView) row.findViewById(R.id.tvtitle)).getText().toString());
        assertEquals("0.01M", ((TextView) row.findViewById(R.id.tvprogress)).getText().toString());
        final OfflineVideoActivity player = play(activity, 0);
        final TextView playButton = (TextView) player.findViewById(R.id.video_play_button);
        // Playback counts as started once the play button's text switches to the pause label.
        waitFor(new TestSupport.Condition() {
            public boolean met() {
                return player.getString(R.string.live_play_pause).equals(playButton.getText().toString());
            }
        });

        // The encrypted file goes through the same certificate check as the course page, and is refused.
        TextView refused = (TextView) play(activity, 1).findViewById(R.id.video_play_button);
        CourseMainActivityTest.waitForDialog("证书认证失败");
        TestSupport.idle(1000);
        assertFalse(refused.getText().toString().equals(player.getString(R.string.live_play_pause)));
    }

    @Test
    public void theOfflinePlayerSitsRightBelowItsTitleBar() throws Exception {
        // The player gets an empty temp file with encrypted set to false; only the positions of
        // its views are checked.
        File file = File.createTempFile("video", ".mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineVideoActivity.class)
                .putExtra(OfflineVideoActivity.EXTRA_PATH, file.getPath()).putExtra(OfflineVideoActivity.EXTRA_TITLE, "函数与导数")
                .putExtra(OfflineVideoActivity.EXTRA_ENCRYPTED, false);
        OfflineVideoActivity player = Robolectric.buildActivity(OfflineVideoActivity.class, intent).setup().get();
        TestSupport.idle(100);
        View title = player.findViewById(R.id.video_title_container);
        assertEquals(View.VISIBLE, title.getVisibility());
        // A positive bottom shows the title bar was laid out, and the player view's top must equal
        // it, leaving no gap between them.
        assertTrue(title.getBottom() > 0);
        assertEquals(title.getBottom(), player.findViewById(R.id.video_videoplayview).getTop());
    }
}
