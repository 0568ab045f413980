/*
 * Tests the download list screen against the test server in two stages. First it plants an empty
 * video file and two records in the old ORMLite download table: one with its full size downloaded
 * and pointing at that file, one without. It then opens DownloadActivity and checks that only the
 * first is listed, that the old table is left empty, and that deleting all selected rows removes
 * the row and its file. Second, it starts downloads from the pages of courses 6 and 1, stops the
 * first while both run and lets the second finish. Finally it restarts and toggles the first
 * several times and checks both files reach their full size with no temporary file left.
 */
package com.lorrorex.courser.xutils;

import static com.lorrorex.courser.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.j256.ormlite.dao.DaoManager;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.course.CourseMainActivityTest;
import com.lorrorex.courser.db.DatabaseHelper;
import com.lorrorex.courser.db.LegacyDownloadDao;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.courser.xutils.download.DownloadInfo;
import com.lorrorex.courser.xutils.download.DownloadState;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * D1's rules: finished records of the old version move into the list (unfinished ones are
 * dropped) and deleting the selected rows removes their files; two downloads started on their
 * course pages run side by side, one stopped while it runs stays stopped and resumes, both finish.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /**
     * TestSupport.idle runs pending work first so the list has bound its latest rows; getChildAt
     * gives null when there is no row at that position, which the check after deletion relies on.
     */
    private static View row(DownloadActivity activity, int index) throws Exception {
        TestSupport.idle(100);
        return ((ListView) activity.findViewById(R.id.downloadingfragment_listview)).getChildAt(index);
    }

    /**
     * The row is fetched anew, after idling, on every call, so each reading reflects the latest
     * binding.
     */
    private static int progress(DownloadActivity activity, int index) throws Exception {
        return ((ProgressBar) row(activity, index).findViewById(R.id.view_course_courseview_downloading_progress)).getProgress();
    }

    @Test
    public void migrateAndDeleteOldRecordsThenTwoDownloadsRunAndAStoppedOneResumes() throws Exception {
        System.setProperty("courser.media.pace", "2000");
        TestSupport.startServer();
        // The empty file stands in the download folder for the old finished video; the first
        // record points at it so its removal on delete can be checked.
        File old = new File(FilePathManager.getDownloadPath(false) + "video_3.mp4");
        new FileOutputStream(old).close();
        LegacyDownloadDao.getAllDownloadInfos();
        Gson gson = new Gson();
        // The first record has status 8, currentSize equal to fileSize and a real file; the second
        // has status 2, no sizes and a bare URL, and is the one the list must leave out.
        for (String record : new String[]{"{videoId:'3',status:8,title:'化学平衡',downloadUrl:'" + ApiUrls.HOST
                + "/downloads/video_3.mp4',videoFilePath:'" + old + "',fileSize:5000,currentSize:5000}",
                "{videoId:'4',status:2,title:'牛顿运动定律',downloadUrl:'x/video_4.mp4'}"}) {
            // Records go in through a DAO for the old bean class
            // com.lorrorex.courser.bean.DownloadInfo, not the xutils download DownloadInfo the
            // list itself uses.
            DaoManager.createDao(DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getConnectionSource(),
                    com.lorrorex.courser.bean.DownloadInfo.class).create(gson.fromJson(record, com.lorrorex.courser.bean.DownloadInfo.class));
        }

        // Opening the list moves the finished old record over; only it came, and the old store is
        // empty. Deleting the selected rows removes their files.
        DownloadActivity first = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(1, first.downloadManager.getDownloadListCount());
        assertEquals("化学平衡", ((TextView) row(first, 0).findViewById(R.id.tvtitle)).getText().toString());
        assertTrue(LegacyDownloadDao.getAllDownloadInfos().isEmpty());
        first.findViewById(R.id.header_del_edit_text).performClick();
        first.findViewById(R.id.select_all_checkbox).performClick();
        // Called only for its idle, so the select-all click is processed before the delete button
        // is pressed.
        row(first, 0);
        first.findViewById(R.id.selected_del_tv).performClick();
        assertNull(row(first, 0));
        assertFalse(old.exists());

        TestSupport.signIn(901);
        // The two download buttons are clicked only after the wait below sees both visible.
        final View six = CourseMainActivityTest.open(6).findViewById(R.id.coursemain_download);
        final View one = CourseMainActivityTest.open(1).findViewById(R.id.coursemain_download);
        waitFor(new TestSupport.Condition() {
            public boolean met() {
                return six.getVisibility() == View.VISIBLE && one.getVisibility() == View.VISIBLE;
            }
        });
        six.performClick();
        one.performClick();
        final DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // The two items are told apart at the end by their full sizes, 4000 bytes for info and
        // 6000 for other.
        final DownloadInfo info = activity.downloadManager.getDownloadInfo(0);
        final DownloadInfo other = activity.downloadManager.getDownloadInfo(1);
        // Waits until row 0's bar is past 25 and row 1's has moved, so both downloads are running
        // at once when the first is stopped.
        waitFor(new TestSupport.Condition() {
            public boolean met() throws Exception {
                return progress(activity, 0) > 25 && progress(activity, 1) > 0;
            }
        });
        // The status cover of a row toggles its download; this first click stops row 0 while it
        // runs.
        row(activity, 0).findViewById(R.id.view_course_status_conver).performClick();
        waitFor(new TestSupport.Condition() {
            public boolean met() {
                return other.getState() == DownloadState.FINISHED;
            }
        });
        // The second download may finish while the first must stay stopped, not resume on its own.
        assertEquals(DownloadState.STOPPED, info.getState());

        // started again, it goes on from where it stopped; stopped and started again at once while
        // a read is in flight (a thread is free now), no chunk is written twice
        final int stopped = progress(activity, 0);
        // One click starts row 0 again; each loop pass then stops and restarts it at once, so
        // after 1 + 3 × 2 = 7 clicks it is left running.
        row(activity, 0).findViewById(R.id.view_course_status_conver).performClick();
        for (int i = 0; i < 3; i++) {
            // Looked up again on each pass because row() idles and the list may rebind its row
            // views in between.
            View toggle = row(activity, 0).findViewById(R.id.view_course_status_conver);
            toggle.performClick();
            toggle.performClick();
        }
        waitFor(new TestSupport.Condition() {
            public boolean met() throws Exception {
                // An assertion inside the condition fails the test as soon as progress drops below
                // the stop point, not just at the end.
                assertTrue(progress(activity, 0) >= stopped);
                return info.getState() == DownloadState.FINISHED;
            }
        });
        // A chunk written twice would make the file longer than 4000 bytes, so exact sizes show
        // that each download was assembled once.
        assertEquals(4000, new File(info.getVideoFilePath()).length());
        assertEquals(6000, new File(other.getVideoFilePath()).length());
        assertFalse(new File(info.getTmpVideoFilePath()).exists());
    }
}
