/*
 * Switches the invited page between fullscreen landscape and normal portrait whenever the web view
 * reports a fullscreen change. The head bar is hidden in fullscreen and shown again on exit, so
 * each branch undoes what the other sets.
 */
package com.lorrorex.courser.activity.mylexue;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.view.widget.webview.FullscreenWebView;

class FullscreenToggleListener implements FullscreenWebView.FullscreenCallback {

    final InvitedWebViewActivity activity;

    FullscreenToggleListener(InvitedWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreenMode) {
        if (fullscreenMode) {
            AppUtils.setFullscreen(activity);
            // Landscape is forced while in fullscreen; leaving forces portrait rather than
            // restoring the earlier orientation.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.headBar.setVisibility(View.GONE);
        } else {
            AppUtils.quitFullScreen(activity);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.headBar.setVisibility(View.VISIBLE);
        }
    }
}
