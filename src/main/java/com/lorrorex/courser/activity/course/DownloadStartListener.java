/*
 * Runs once a storage location has been chosen. It prepares the activity for download, records the
 * course globally, marks the status views as downloaded and shows a toast. It then queues the
 * course video and, when the ad data has a resource with a non-empty URI, that ad as well. Both
 * files are saved under the download path for the chosen storage, each named by the last segment
 * of its URL.
 */
package com.lorrorex.courser.activity.course;

import android.text.TextUtils;

import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.contact.ADData;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.courser.util.file.SDcardChooseListener;
import com.lorrorex.courser.xutils.download.DownloadManager;
import com.lorrorex.courser.xutils.download.ad.DownloadADManager;
import com.lorrorex.ra.R;

import org.xutils.ex.DbException;

/**
 * Starts the video and ad downloads once the storage has been chosen
 */
class DownloadStartListener implements SDcardChooseListener {

    DownloadStartListener(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void finish() {
        activity.prepareDownload();
        GlobalData.getInstance().setDownloadCourse(activity.course);
        activity.downloadStatusView.setDownloadStatus(true);
        activity.downloadIndicator.setDownloaded(true);
        ToastManager.getInstance().showToastCenter(activity, activity.getString(R.string.add_ok), ToastManager.TOAST_TYPE.DONE);
        // With an empty video URL, neither the ad nor the video is queued, even though the views
        // are already marked as downloaded.
        String videoUrl = activity.course.videoDownloadUrl;
        if (!TextUtils.isEmpty(videoUrl)) {
            String videoFileName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1, videoUrl.length());
            if (activity.adData != null && activity.adData != null && activity.adData.getOneRess() != null) {
                ADData.Ress ress = activity.adData.getOneRess();
                if (ress != null && ress.ruri != null && ress.ruri.length() > 0) {
                    String adUrl = ress.ruri;
                    String adFileName = adUrl.substring(adUrl.lastIndexOf('/') + 1, adUrl.length());
                    // A DbException from queuing the ad is only printed, so the video download
                    // below still starts.
                    try {
                        DownloadADManager.getInstance().startDownload("" + activity.course.video_id, adUrl, adFileName, activity.course.video_title, activity.course.video_cover.url, activity.course.teacher.teacher_name, FilePathManager.getDownloadPath(GlobalData.getInstance().isExtSDcard()) + adFileName, true, false, activity.adData, ress.rsid, null);
                    } catch (DbException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            try {
                // The video goes through DownloadManager while the ad uses DownloadADManager; both
                // receive the same course id, title, cover URL and teacher name.
                DownloadManager.getInstance().startDownload("" + activity.course.video_id, videoUrl, videoFileName, activity.course.video_title, activity.course.video_cover.url, activity.course.teacher.teacher_name, FilePathManager.getDownloadPath(GlobalData.getInstance().isExtSDcard()) + videoFileName, true, false, null);
            } catch (DbException dbexception) {
                dbexception.printStackTrace();
            }
        }
        return;
    }

    final CourseMainActivity activity;
}
