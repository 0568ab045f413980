/*
 * Seeds download records and files, then drives the downloading list opened from the main screen's
 * menu. file writes a zero-filled file of a given size under the download path. seed builds a
 * DownloadInfo from a JSON string with Gson and inserts it through an ORMLite DAO. runService
 * builds the service from the next started-service intent and delivers its start command, since
 * Robolectric only records the start. The first test follows the sync, pause all, resuming one and
 * deleting the selected; the second opens the cache setting screen with the SD card preference
 * set.
 */
package com.lorrorex.courser.fragment.download;

import static com.lorrorex.courser.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.j256.ormlite.dao.DaoManager;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.download.DownloadCourseActivity;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.activity.mylexue.CacheSettingActivity;
import com.lorrorex.courser.bean.DownloadInfo;
import com.lorrorex.courser.db.DatabaseHelper;
import com.lorrorex.courser.db.LegacyDownloadDao;
import com.lorrorex.courser.config.CommonPrefs;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.service.DownloadManagerService;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * D2: the unfinished downloads of the old version: the sync drops what the server no longer
 * lists, pause all, resume one to the end, delete the selected; the storage setting. Both are opened from the me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadingFragmentTest {

    private static File file(String name, int bytes) throws Exception {
        // The name is appended straight to getDownloadPath(false), so that path needs a trailing
        // separator.
        File file = new File(FilePathManager.getDownloadPath(false) + name);
        FileOutputStream out = new FileOutputStream(file);
        // Contents are zeros; only the length matters, as seed copies it into currentSize.
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    private static void seed(int videoId, int status, File file) throws Exception {
        LegacyDownloadDao.getAllDownloadInfos();
        // Each record has videoId and downloadId equal, fileSize 5000, a url under the server's
        // /downloads/, and currentSize from the file length, so video 3 starts at 1000 of 5000
        // bytes.
        DaoManager.createDao(DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getConnectionSource(), DownloadInfo.class)
                .create(new Gson().fromJson("{videoId:'" + videoId + "',downloadId:" + videoId + ",status:" + status + ",title:'课程"
                        + videoId + "',downloadUrl:'" + ApiUrls.HOST + "/downloads/video_" + videoId + ".mp4',videoFilePath:'"
                        + file + "',fileSize:5000,currentSize:" + file.length() + "}", DownloadInfo.class));
    }

    private static void runService() {
        // Delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(DownloadManagerService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
    }

    @Test
    public void syncDropsUnlistedRecordsThenPauseAllResumeOneAndDeleteTheSelected() throws Exception {
        System.setProperty("courser.media.pace", "20000");
        TestSupport.startServer();
        TestSupport.signIn(901);
        final File partial = file("video_3.mp4", 1000);
        final File unlisted = file("video_12.mp4", 1000);
        // Video 3 is paused at 1000 bytes, 4 running with no file yet, 6 finished at 4000 bytes,
        // and 12 paused with a file; the wait below expects record 12 to be dropped.
        seed(3, LegacyDownloadDao.STATUS_PAUSED, partial);
        seed(4, LegacyDownloadDao.STATUS_RUNNING, new File(partial.getParent(), "video_4.mp4"));
        final File finished = file("video_6.mp4", 4000);
        seed(6, LegacyDownloadDao.STATUS_SUCCESSFUL, finished);
        seed(12, LegacyDownloadDao.STATUS_PAUSED, unlisted);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.account_menu_downloading).performClick();
        DownloadCourseActivity activity = Robolectric.buildActivity(DownloadCourseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final DownloadingFragment fragment = (DownloadingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The sync deletes record 12 and, below, its file, leaving two unfinished rows, 3 and 4;
        // finished video 6 is not among them.
        waitFor(new TestSupport.Condition() {
            public boolean met() {
                return LegacyDownloadDao.getDownloadInfo(12) == null && fragment.adapter.getCount() == 2;
            }
        });
        assertFalse(unlisted.exists());
        final TextView startAll = (TextView) activity.findViewById(R.id.downloadingfragment_all_start_textview);
        // While a download is running the all button offers to pause all.
        assertEquals(activity.getString(R.string.course_courseview_all_pause_text), startAll.getText().toString());

        activity.findViewById(R.id.downloadingfragment_all_start).performClick();
        // The click only asks for the service, so it is run by hand; afterwards the button offers
        // to start all and video 4 is paused.
        runService();
        waitFor(new TestSupport.Condition() {
            public boolean met() {
                return startAll.getText().toString().equals(fragment.getString(R.string.course_courseview_all_start_text));
            }
        });
        assertEquals(LegacyDownloadDao.STATUS_PAUSED, LegacyDownloadDao.getDownloadInfo(4).getStatus());

        // Idles before list children are read by position.
        TestSupport.idle(100);
        ListView list = (ListView) activity.findViewById(R.id.downloadingfragment_listview);
        // Clicking the first row resumes video 3; with the service run it grows to the 5000 bytes
        // of its record, turns successful and leaves the list, which then keeps one row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        runService();
        waitFor(new TestSupport.Condition() {
            public boolean met() {
                return LegacyDownloadDao.getDownloadInfo(3) == null ? false : LegacyDownloadDao.getDownloadInfo(3).getStatus()
                        == LegacyDownloadDao.STATUS_SUCCESSFUL && fragment.adapter.getCount() == 1;
            }
        });
        assertEquals(5000, partial.length());

        // Edit mode adds a check to each row; ticking the only row makes the delete label count
        // one.
        activity.findViewById(R.id.header_del_edit_text).performClick();
        TestSupport.idle(100);
        list.getChildAt(0).findViewById(R.id.downloading_check).performClick();
        TextView delete = (TextView) activity.findViewById(R.id.selected_del_tv);
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        // The first item of the confirm list deletes; record 4 is gone afterwards.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertNull(LegacyDownloadDao.getDownloadInfo(4));
        // Ticking the only unfinished row selects it alone: the finished downloads stay.
        assertTrue(finished.exists());
        assertEquals(LegacyDownloadDao.STATUS_SUCCESSFUL, LegacyDownloadDao.getDownloadInfo(6).getStatus());
        waitFor(new TestSupport.Condition() {
            public boolean met() {
                return fragment.adapter.getCount() == 0;
            }
        });
        // With the list empty, the edit header is hidden.
        assertEquals(View.GONE, fragment.headerDelEditLayout.getVisibility());
    }

    @Test
    public void cacheSettingHidesTheSdCardWithoutOneAndSavesThePhoneChoice() throws Exception {
        // The SD card was chosen while one was in.
        CommonPrefs.getInstance(RuntimeEnvironment.getApplication()).setExtSdcard(true);
        // With the preference naming the SD card but no card present, both the SD card row and the
        // phone row's tick start hidden.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.account_menu_cache_setting).performClick();
        CacheSettingActivity activity = Robolectric.buildActivity(CacheSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.cache_setting_sdcard).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cache_setting_phone_check).getVisibility());
        // Choosing the phone shows its tick and saves false to the preference.
        activity.findViewById(R.id.cache_setting_phone).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cache_setting_phone_check).getVisibility());
        assertFalse(CommonPrefs.getInstance(activity).isExtSdcard());
    }
}
