/*
 * Reacts to a full-screen web view entering or leaving full screen by switching the owning
 * activity's window mode, fixing its orientation, and hiding or showing its title bar.
 */
package com.lorrorex.courser.activity.webkit;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.view.widget.webview.FullscreenWebView;

/**
 * 全屏状态切换的监听
 */
class FullscreenToggleListener implements FullscreenWebView.FullscreenCallback {
    final CustomWebViewActivity activity;

    FullscreenToggleListener(CustomWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullscreenChanged(boolean nowFullscreen) {
        // Entering locks landscape and hides the title bar, and leaving restores portrait and
        // shows it again, so the two branches have to stay mirror images.
        if (nowFullscreen) {
            AppUtils.setFullscreen(activity);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏,不受传感器影响
            activity.titleBar.setVisibility(View.GONE);
        } else {
            AppUtils.quitFullScreen(activity);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏，不受传感器影响
            activity.titleBar.setVisibility(View.VISIBLE);
        }
    }
}
