/*
 * Shows a web page from intent extras in a WebView with JavaScript on. Links open inside the same
 * view, and video can go full screen in a separate container. The title bar's back action and the
 * back key share one order: leave full screen, then go back in page history, then close. The share
 * action downloads the cover image once through ShareImageLoadingListener, then opens a share
 * dialog with the title, description, image and page URL.
 */
package com.lorrorex.courser.activity.webkit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.view.shared.CustomSharedView;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.widget.webview.FullscreenWebView;
import com.lorrorex.ra.R;
import com.umeng.socialize.media.UMImage;

/**
 * 通用网页：标题栏（SHOW_RIGHT_BTN时右边是分享）、网页内跳转、网页视频全屏播放
 */
public class CustomWebViewActivity extends FragmentActivity {

    HeadBar titleBar;
    WebView webView;
    FullscreenWebView chromeClient;

    String url;
    String shareTitle;
    String shareContent;
    String shareCoverUrl;
    /**
     * Cover image used by updateShareImage.
     */
    Bitmap shareBitmap;
    /**
     * share() reads these two flags so it does not start a second download while one is running,
     * and skips the download once the image is present.
     */
    boolean isShareImageLoaded;
    boolean isShareImageLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_webview);

        url = getIntent().getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL");
        shareTitle = getIntent().getStringExtra("BUNDLE_BANNER_TITLE");
        shareContent = getIntent().getStringExtra("BUNDLE_BANNER_DESCRIPTION");
        shareCoverUrl = getIntent().getStringExtra("BUNDLE_BANNER_COVER_URL");

        titleBar = (HeadBar) findViewById(R.id.custom_webview_headbar);
        titleBar.setTitle(getIntent().getStringExtra("BUNDLE_CUSTOM_WEBKIT_TITLE"));
        // The right-hand share text is hidden unless the caller passes SHOW_RIGHT_BTN as true; it
        // defaults to false.
        if (!getIntent().getBooleanExtra("SHOW_RIGHT_BTN", false)) {
            titleBar.getRightTextView().setVisibility(View.GONE);
        }
        titleBar.setOnHeadBarClickListener(new HeadBar.HeadBarListener() {
            @Override
            public void onAction(HeadBar.HeadBarAction action) {
                if (action == HeadBar.HeadBarAction.Back) {
                    onBackPressed();
                } else if (action == HeadBar.HeadBarAction.Share) {
                    share();
                }
            }
        });

        webView = (WebView) findViewById(R.id.custom_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置了WebViewClient后，网页里的链接在本页打开
        webView.setWebViewClient(new WebViewClient());
        // The chrome client receives the WebView, the container for full-screen video and a
        // progress bar.
        chromeClient = new FullscreenWebView(webView, (ViewGroup) findViewById(R.id.custom_webview_video), new ProgressBar(this));
        chromeClient.setFullscreenCallback(new FullscreenToggleListener(this));
        webView.setWebChromeClient(chromeClient);
        webView.loadUrl(url);
    }

    /**
     * 分享图已下载时直接打开分享框，否则先下载，下载完成后打开
     */
    void share() {
        if (isShareImageLoaded) {
            updateShareImage(this, shareTitle, shareContent);
        } else if (!isShareImageLoading) {
            // Only starts the download; the listener receives the result, so no dialog opens from
            // this call.
            ImageRender.getInstance().loadImage(shareCoverUrl, new ShareImageLoadingListener(this, true));
        }
    }

    /**
     * 用下载好的分享图打开分享框
     */
    static void updateShareImage(CustomWebViewActivity activity, String title, String content) {
        // The download can finish after the user has left, so the dialog is not shown for a
        // finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        UMImage image = new UMImage(activity, activity.shareBitmap);
        DialogUtils.dialogCustomSharedView(activity, title, content, activity.url, image, null,
                CustomSharedView.ShareTarget.web).show();
    }

    @Override
    public void onBackPressed() {
        // 先退出全屏，再在网页里后退，最后关闭页面
        if (chromeClient.onBackPressed()) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
