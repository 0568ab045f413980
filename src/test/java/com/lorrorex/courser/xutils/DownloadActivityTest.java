package com.lorrorex.courser.xutils;

import static com.lorrorex.courser.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.j256.ormlite.dao.DaoManager;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.db.DatabaseHelper;
import com.lorrorex.courser.e.LegacyDownloadDao;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.courser.xutils.download.DownloadInfo;
import com.lorrorex.courser.xutils.download.DownloadManager;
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
 * D1's rules: a download stopped while it runs stays stopped and restarts to the end, finished
 * records of the old version move into the list (unfinished ones are dropped), and deleting the
 * selected rows removes their files.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    private static View row(DownloadActivity activity, int index) throws Exception {
        TestSupport.idle(100);
        return ((ListView) activity.findViewById(R.id.downloadingfragment_listview)).getChildAt(index);
    }

    @Test
    public void stopAndRestartARunningDownloadMigrateOldRecordsAndDeleteAll() throws Exception {
        TestSupport.startServer();
        String dir = FilePathManager.getDownloadPath(false);
        File old = new File(dir + "video_3.mp4");
        new FileOutputStream(old).close();
        LegacyDownloadDao.getAllDownloadInfos();
        Gson gson = new Gson();
        for (String record : new String[]{"{videoId:'3',status:8,title:'化学平衡',downloadUrl:'" + ApiUrls.HOST
                + "/downloads/video_3.mp4',videoFilePath:'" + old + "',fileSize:5000,currentSize:5000}",
                "{videoId:'4',status:2,title:'牛顿运动定律',downloadUrl:'x/video_4.mp4'}"}) {
            DaoManager.createDao(DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getConnectionSource(),
                    com.lorrorex.courser.bean.DownloadInfo.class).create(gson.fromJson(record, com.lorrorex.courser.bean.DownloadInfo.class));
        }

        final DownloadInfo info;
        DownloadActivity activity;
        // While the test holds the store the stand-in can't answer: the download waits mid-request.
        synchronized (BackendServer.store()) {
            DownloadManager.getInstance().startDownload("6", ApiUrls.HOST + "/downloads/video_6.mp4", "video_6.mp4", "细胞的结构",
                    null, "王老师", dir + "video_6.mp4", true, false, null);
            activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
            info = activity.downloadManager.getDownloadInfo(0);
            row(activity, 0).findViewById(R.id.view_course_status_conver).performClick();
            assertEquals(DownloadState.STOPPED, info.getState());
        }
        TestSupport.idle(500);
        assertEquals(DownloadState.STOPPED, info.getState());
        assertFalse(new File(info.getVideoFilePath()).exists());

        row(activity, 0).findViewById(R.id.view_course_status_conver).performClick();
        waitFor(new TestSupport.Condition() {
            public boolean met() {
                return info.getState() == DownloadState.FINISHED;
            }
        });
        assertEquals(4000, new File(info.getVideoFilePath()).length());
        assertFalse(new File(info.getTmpVideoFilePath()).exists());

        // Only the finished old record came over, and the old store is empty.
        assertEquals(2, activity.downloadManager.getDownloadListCount());
        DownloadInfo migrated = activity.downloadManager.getDownloadInfo(1);
        assertEquals(DownloadState.FINISHED, migrated.getState());
        assertEquals("video_3.mp4", migrated.getLabel());
        assertEquals("化学平衡", ((TextView) row(activity, 1).findViewById(R.id.tvtitle)).getText().toString());
        assertTrue(LegacyDownloadDao.getAllDownloadInfos().isEmpty());

        activity.findViewById(R.id.header_del_edit_text).performClick();
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.download_course_del_check).getVisibility());
        activity.findViewById(R.id.select_all_checkbox).performClick();
        row(activity, 0);
        activity.findViewById(R.id.selected_del_tv).performClick();
        assertEquals(0, activity.downloadManager.getDownloadListCount());
        assertFalse(new File(info.getVideoFilePath()).exists());
        assertFalse(old.exists());
        assertNull(row(activity, 0));
    }
}
