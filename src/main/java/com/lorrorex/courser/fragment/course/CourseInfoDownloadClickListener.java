/*
 * Handles taps on the course's handout download button. Users who are not signed in are sent to
 * sign-in, and users who have not bought the course get a purchase prompt. Otherwise the button's
 * current label picks the action: start a download into a per-user, per-video folder on external
 * storage, or open the downloaded PDF in a viewer activity.
 */
package com.lorrorex.courser.fragment.course;

import android.content.Intent;
import android.os.Environment;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.activity.course.PDFDetailActivity;
import com.lorrorex.courser.download.DownloadTask;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.common.ProgressButton;

import org.apache.http.util.TextUtils;

class CourseInfoDownloadClickListener implements ProgressButton.ProgressButtonClickListener {
    final CourseInfoFragment fragment;

    CourseInfoDownloadClickListener(CourseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        if (!SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(fragment.getActivity());
            return;
        }

        // A null course skips the purchase check and falls through to the label checks.
        if (fragment.course != null && !fragment.course.bought) {
            DialogUtils.dialogMessage(fragment.getActivity(), "", "已付费的同学才可以免费下载哦", "前往购买", "取消", new CourseInfoBuyDialogListener(this));

            return;
        }
        // The label text serves as the button state: the free-download label starts a download and
        // the browse label opens the saved file.
        if (fragment.downloadButton.getText().equals("免费下载讲义")) {
            if (fragment.course != null && !TextUtils.isEmpty(fragment.course.download_url)) {
                CourserApplication.getAnalytics().onEvent("FileDownload");
                // For user 42 and video 7 the folder is the external storage path plus
                // /courser/pdf/video42_7/, and the file name is whatever follows the last slash of
                // the URL.
                String path = Environment.getExternalStorageDirectory().getPath() + "/courser/pdf/video" + SignInUser.getInstance().getUserId() + "_" + fragment.course.video_id + "/";
                String fileName = fragment.course.download_url.substring(fragment.course.download_url.lastIndexOf("/") + 1, fragment.course.download_url.length());
                DownloadTask task = new DownloadTask(fragment.course.download_url, path, fileName);
                task.setListener(new CourseInfoDownloadProgressListener(this));
                task.start();
                fragment.downloadButton.reset();
            }
        } else if (!fragment.downloadButton.getText().equals("正在下载") && fragment.downloadButton.getText().equals("浏览讲义")) {
            CourserApplication.getAnalytics().onEvent("ViewFile");
            Intent intent = new Intent();
            String path = Environment.getExternalStorageDirectory().getPath() + "/courser/pdf/video" + SignInUser.getInstance().getUserId() + "_" + fragment.course.video_id + "/";
            // The path and file name are rebuilt exactly as in the download branch, so both
            // branches must change together or the viewer will look in a different place.
            intent.putExtra("filePath", path + fragment.course.download_url.substring(fragment.course.download_url.lastIndexOf("/") + 1, fragment.course.download_url.length()));
            intent.setClass(fragment.getActivity(), PDFDetailActivity.class);
            fragment.startActivity(intent);
        }
    }
}
