/*
 * Tracks page load state for the invited page through the activity's shared hasLoadError flag.
 * Each page start clears the flag, and a load error sets it and shows the error view. When the
 * page finishes, the flag is passed to the activity, so a load that ended in an error can be told
 * apart from a good one.
 */
package com.lorrorex.courser.activity.mylexue;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InvitedWebViewClient extends WebViewClient {

    final InvitedWebViewActivity activity;

    InvitedWebViewClient(InvitedWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.onPageLoaded(view, url, activity.hasLoadError);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        activity.hasLoadError = true;
        activity.showErrorView();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The flag is cleared on start so an error from an earlier load does not mark the new one.
        activity.hasLoadError = false;
    }
}
