/*
 * Shows the server's invitation page and builds the share content. loadInvitation fetches an
 * Invitation for the current session, sets the title and loads invite_url into a WebView with
 * JavaScript enabled. The helper client and listener classes are built on this activity and call
 * back into onPageLoaded, reload and the share methods. An error view laid over the content shows
 * the loading and network states and is hidden once the page loads without failure. Sharing loads
 * two images into NonViewAware targets, using a loaded flag and a loading flag per image, and
 * opens the share dialog only when both images are ready.
 */
package com.lorrorex.courser.activity.mylexue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.Invitation;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.view.shared.CustomSharedView;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.shared.error.DefaultErrorView;
import com.lorrorex.ra.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.umeng.socialize.media.UMImage;

/**
 * 邀请好友：服务器给的邀请页（网页，视频可全屏）、我的优惠券，分享带两张图（微博用第二张），
 * 加载失败时显示出错视图，点击重试
 */
public class InvitedWebViewActivity extends BaseActivity {

    HeadBar headBar;

    String couponUrl;

    boolean hasLoadError;

    Bitmap shareBitmap;

    /**
     * prepareShare starts a request for this image only when both this flag and shareImageLoading
     * are false, so the same image is not requested twice at once.
     */
    boolean shareImageLoaded;

    boolean shareImageLoading;

    NonViewAware shareImageTarget;

    Bitmap shareAltBitmap;

    boolean shareAltImageLoaded;

    boolean shareAltImageLoading;

    NonViewAware shareAltImageTarget;

    private Invitation invitation;

    private WebView webView;

    private InvitedWebChromeClient chromeClient;

    private BaseErrorView errorView;

    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invited_webview);
        headBar = (HeadBar) findViewById(R.id.invited_headbar);
        headBar.setOnHeadBarClickListener(new InvitedHeadBarListener(this));
        findViewById(R.id.invited_coupon).setOnClickListener(new MyCouponClickListener(this));
        webView = (WebView) findViewById(R.id.invited_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new InvitedWebViewClient(this));
        // The chrome client gets the video container for fullscreen playback; onBackPressed asks
        // it first whether it consumed the back press.
        chromeClient = new InvitedWebChromeClient(this, webView, (ViewGroup) findViewById(R.id.invited_video), new ProgressBar(this));
        chromeClient.setFullscreenCallback(new FullscreenToggleListener(this));
        webView.setWebChromeClient(chromeClient);
        errorView = new DefaultErrorView(this);
        errorView.setErrorRetryCallback(new ErrorRetryListener(this));
        ((FrameLayout) findViewById(R.id.invited_content)).addView(errorView);
        loadInvitation();
    }

    private void loadInvitation() {
        errorView.setErrorType(BaseErrorView.ErrorState.Loading);
        RequestManager.add(new GsonRequest<Invitation>(String.format(ApiUrls.INVITATION_URL, SignInUser.getInstance().getSessionId()),
                Invitation.class, new Response.Listener<Invitation>() {
            @Override
            public void onResponse(Invitation data) {
                // When handleStatus returns true, the response is not used and invitation stays
                // null. A retry then fetches the invitation again, and prepareShare does nothing.
                if (CommonResponseHandler.handleStatus(InvitedWebViewActivity.this, data.status, data.error_info)) {
                    return;
                }
                invitation = data;
                couponUrl = data.coupon_url;
                headBar.setTitle(data.title);
                webView.loadUrl(data.invite_url);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorView();
            }
        }), this);
    }

    /**
     * 网页加载完成；失败时出错视图留着
     */
    void onPageLoaded(WebView view, String url, boolean failed) {
        // After a failed load the error view is left as it is; showErrorView is what switches it
        // to the network error state.
        if (!failed) {
            errorView.setVisibility(View.GONE);
        }
    }

    void showErrorView() {
        errorView.setErrorType(BaseErrorView.ErrorState.NetworkNotAvailable);
    }

    /**
     * 重试：邀请信息没取到时重新取，否则重新加载网页
     */
    void reload() {
        hasLoadError = false;
        // The retry repeats the step that failed: with no invitation the API call is repeated,
        // otherwise only the web page is reloaded.
        if (invitation == null) {
            loadInvitation();
        } else {
            webView.reload();
        }
    }

    /**
     * 分享：两张图都有时showDialog就打开分享框，否则先加载，加载时显示可取消的转圈，好了再打开
     */
    void prepareShare(boolean showDialog) {
        if (invitation == null) {
            return;
        }
        // When both images are already loaded, a call with showDialog false only preloads and
        // returns without showing anything.
        if (shareImageLoaded && shareAltImageLoaded) {
            if (showDialog) {
                showShareDialog();
            }
            return;
        }
        if (showDialog) {
            // The progress dialog can be cancelled, and its cancel listener handles the user
            // backing out while the images load.
            loadingDialog = DialogUtils.dialogSigleProgress(this, true);
            loadingDialog.setOnCancelListener(new ImageCancelListener(this));
        }
        // Both images are requested at 200×200 with CROP scaling.
        ImageSize size = new ImageSize(200, 200);
        // Checking the loading flag stops a second request for this image, for example when a
        // preload is still running and the user taps share.
        if (!shareImageLoaded && !shareImageLoading) {
            shareImageTarget = new NonViewAware(invitation.content_image.url, size, ViewScaleType.CROP);
            ImageLoader.getInstance().displayImage(invitation.content_image.url, shareImageTarget, new ShareImageLoadListener(this, showDialog));
        }
        if (!shareAltImageLoaded && !shareAltImageLoading) {
            shareAltImageTarget = new NonViewAware(invitation.cover.url, size, ViewScaleType.CROP);
            ImageLoader.getInstance().displayImage(invitation.cover.url, shareAltImageTarget, new ShareAltImageLoadListener(this, showDialog));
        }
    }

    /**
     * 两张图都好了才打开分享框
     */
    void showShareDialog() {
        // Returns early until both loaded flags are set, and also while the activity is finishing,
        // so no dialog opens on a closing window.
        if (!shareImageLoaded || !shareAltImageLoaded || isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // content_image goes into the first UMImage and the cover into the second.
        DialogUtils.dialogCustomSharedView(this, invitation.title, invitation.content, invitation.invite_share_url,
                new UMImage(this, shareBitmap), new UMImage(this, shareAltBitmap), CustomSharedView.ShareTarget.web).show();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: fullscreen video first, then the WebView history, then the
        // normal close.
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
        RequestManager.cancel(this);
        // Requests are cancelled first, so a late response does not call loadUrl on the destroyed
        // WebView.
        webView.destroy();
        super.onDestroy();
    }
}
