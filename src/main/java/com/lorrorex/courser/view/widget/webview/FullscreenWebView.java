/*
 * A chrome client that moves a page's fullscreen view into a separate container. onShowCustomView
 * hides the page layout, adds the given view to videoLayout and remembers the view and its
 * callback. onHideCustomView undoes this and forgets both. Each direction reports to an optional
 * callback. onBackPressed lets the screen leave fullscreen before handling back itself.
 */
package com.lorrorex.courser.view.widget.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * 网页视频全屏播放的WebChromeClient：全屏时隐藏网页、把视频放进videoLayout，并通知FullscreenCallback
 */
public class FullscreenWebView extends WebChromeClient {

    /** 进入/退出全屏的回调 */
    public interface FullscreenCallback {
        void onFullscreenChanged(boolean fullscreen);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private FullscreenCallback fullscreenCallback;

    /**
     * nonVideoLayout 网页所在的布局；videoLayout 全屏视频的容器；loadingView 视频加载时显示，可为null
     */
    public FullscreenWebView(View nonVideoLayout, ViewGroup videoLayout, View loadingView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    public void setFullscreenCallback(FullscreenCallback callback) {
        fullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoView = view;
        videoViewCallback = callback;
        // INVISIBLE rather than GONE keeps the page's space in the layout while it is hidden.
        nonVideoLayout.setVisibility(View.INVISIBLE);
        // The view fills the container; the container is shown only after the view is added.
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (fullscreenCallback != null) {
            fullscreenCallback.onFullscreenChanged(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // With no view shown this returns early, so a second hide, for example after
        // onBackPressed, does nothing.
        if (videoView == null) {
            return;
        }
        videoLayout.setVisibility(View.GONE);
        videoLayout.removeView(videoView);
        nonVideoLayout.setVisibility(View.VISIBLE);
        // The platform callback is told after the view is removed, and then both references are
        // cleared.
        videoViewCallback.onCustomViewHidden();
        videoView = null;
        videoViewCallback = null;
        if (fullscreenCallback != null) {
            fullscreenCallback.onFullscreenChanged(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        return loadingView;
    }

    /**
     * 返回键：全屏时退出全屏并返回true，否则返回false
     */
    public boolean onBackPressed() {
        // Fullscreen is recognised only by a remembered view, so back is left to the caller
        // whenever nothing is shown.
        if (videoView == null) {
            return false;
        }
        onHideCustomView();
        return true;
    }
}
