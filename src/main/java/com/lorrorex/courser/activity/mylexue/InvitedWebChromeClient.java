/*
 * Extends the fullscreen-capable web view base so the invited page's title flows into the
 * activity's head bar. A received title is dropped when the head bar is null, when a load error is
 * flagged, or when the title is empty. In each of those cases the previous title stays.
 */
package com.lorrorex.courser.activity.mylexue;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorrorex.courser.view.widget.webview.FullscreenWebView;

class InvitedWebChromeClient extends FullscreenWebView {

    final InvitedWebViewActivity activity;

    InvitedWebChromeClient(InvitedWebViewActivity activity, View mCustomViewContainer, ViewGroup mContentView, View mCustomView) {
        // The three views are handed unchanged to the fullscreen base class.
        super(mCustomViewContainer, mContentView, mCustomView);
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Keep the head bar title unchanged while an error page is shown
        if (activity.headBar != null && !activity.hasLoadError && !TextUtils.isEmpty(title)) {
            activity.headBar.setTitle(title);
        }
    }
}
