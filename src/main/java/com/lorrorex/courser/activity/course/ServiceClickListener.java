/*
 * Click handler shared by four customer-service options, told apart by view id. Each branch logs
 * an analytics event. It then opens the configured report page, starts video feedback for the
 * selected course (or sign-in when the user is signed out), launches the configured QQ link, or
 * asks the activity to call service. The report and QQ links are read from online config under
 * DEV-prefixed keys, with an empty default.
 */
package com.lorrorex.courser.activity.course;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.fragment.feedback.HelpFeedBackFragment;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.util.OnlineConfig;
import com.lorrorex.courser.util.StringUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

class ServiceClickListener implements View.OnClickListener {
    ServiceClickListener(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_custom_selector_first: // 频道报错
                CourserApplication.getAnalytics().onEvent("");
                // The key is DEV followed by REPORTINFOURL; because the default is empty, a
                // missing value takes the error-toast branch.
                String reportUrl = OnlineConfig.getInstance().getStringOnlineValue(activity, OnlineConfig.getInstance().DEV + OnlineConfig.getInstance().REPORTINFOURL, "");
                if (!StringUtils.isEmpty(reportUrl)) {
                    CourseNavigator.openWebView(activity, "", reportUrl, false);
                    break;
                } else {
                    activity.showToast("连接是空的哈", ToastManager.TOAST_TYPE.ERROR);
                }
                break;
            case R.id.view_custom_selector_second: // 频道反馈
                CourserApplication.getAnalytics().onEvent("Video");
                if (SignInUser.getInstance().isSignIn()) {
                    // The feedback uses the globally selected course's title and id, not the
                    // activity's own course field.
                    CourseNavigator.startHelpFeedBack(activity, HelpFeedBackFragment.FEEDBACK_TYPE_VIDEO, GlobalData.getInstance().getSelectedCourse().video_title, GlobalData.getInstance().getSelectedCourse().video_id);
                } else {
                    CourseNavigator.openSignIn(activity);
                }
                break;
            case R.id.view_custom_selector_third: // QQ客服
                CourserApplication.getAnalytics().onEvent("QQService");
                String qqUrl = OnlineConfig.getInstance().getStringOnlineValue(activity, OnlineConfig.getInstance().DEV + OnlineConfig.getInstance().REPORTINFOQQ, "");
                if (!StringUtils.isEmpty(qqUrl)) {
                    try {
                        // Any exception from startActivity, such as no app handling the URI, is
                        // caught and shown as the install-QQ toast.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl.toString() + "")));
                        // The flag is set only after startActivity returns without throwing.
                        activity.isQQLaunched = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, R.string.install_qq, Toast.LENGTH_SHORT).show();
                    }
                    break;
                } else {
                    activity.showToast("", ToastManager.TOAST_TYPE.ERROR);
                }
                break;
            case R.id.view_custom_selector_fourth: //电话客服按钮
                CourserApplication.getAnalytics().onEvent("CallService");
                // Phone support is left to the activity's callService.
                activity.callService();
                break;
        }
    }

    final CourseMainActivity activity;
}
