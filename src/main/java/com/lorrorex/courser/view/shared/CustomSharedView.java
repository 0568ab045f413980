/*
 * Builds the content of a share dialog with four buttons. Three of them hand the same title, text,
 * link and image to the share library for WeChat, QQ or Weibo, and the cancel button dismisses the
 * dialog. The view registers itself as the share listener, so onResult closes the dialog, shows a
 * success toast and logs the target's analytics event.
 */
package com.lorrorex.courser.view.shared;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享框内容：分享到微信、QQ、微博，成功后关闭分享框
 */
public class CustomSharedView extends FrameLayout implements View.OnClickListener, UMShareListener {

    /** 分享的内容类型，分享成功时记录对应的统计事件 */
    public enum ShareTarget {
        post("SharePost"), web("ShareWebPage");

        /**
         * Analytics event id that onResult records after a successful share.
         */
        final String eventId;

        ShareTarget(String eventId) {
            this.eventId = eventId;
        }
    }

    /**
     * Owned by the caller; this view only dismisses it, either on cancel or after a successful
     * share.
     */
    private final Dialog dialog;
    private final String title;
    private final String content;
    private final String url;
    private final UMImage image;
    /** 微博用的图，为null时用image */
    private final UMImage altImage;
    private final ShareTarget target;

    public CustomSharedView(Dialog dialog, String title, String content, String url, UMImage image, UMImage altImage, ShareTarget target) {
        // The dialog must be non-null, because its context is used for inflation and later for the
        // success toast.
        super(dialog.getContext());
        this.dialog = dialog;
        this.title = title;
        this.content = content;
        this.url = url;
        this.image = image;
        this.altImage = altImage;
        this.target = target;
        // Inflating with this view as root attaches the layout, so the findViewById calls below
        // resolve against it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_shared, this);
        findViewById(R.id.view_custom_shared_weixin).setOnClickListener(this);
        findViewById(R.id.view_custom_shared_qq).setOnClickListener(this);
        findViewById(R.id.view_custom_shared_weibo).setOnClickListener(this);
        findViewById(R.id.view_custom_shared_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_custom_shared_weixin:
                ShareAction.share(SHARE_MEDIA.WEIXIN, title, content, url, image, this);
                break;
            case R.id.view_custom_shared_qq:
                ShareAction.share(SHARE_MEDIA.QQ, title, content, url, image, this);
                break;
            case R.id.view_custom_shared_weibo:
                ShareAction.share(SHARE_MEDIA.SINA, title, content, url, altImage == null ? image : altImage, this);
                break;
            // Reached by the cancel button, the only other view that got this listener.
            default:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // A completed share closes the dialog, confirms with a centered toast and records
        // target.eventId, for example SharePost when the target is post.
        dialog.dismiss();
        ToastManager.getInstance().showToastCenter(getContext(), R.string.share_success, ToastManager.TOAST_TYPE.DONE);
        CourserApplication.getAnalytics().onEvent(target.eventId);
    }
}
