/*
 * Drives the post header's share flow from an image load. On failure it closes the loading dialog
 * and reports the failure to the header. On success it stores the loaded bitmap globally and opens
 * the custom share dialog, using the app icon as the thumbnail and the post's share URL as the
 * link.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.view.shared.CustomSharedView;
import com.lorrorex.ra.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.media.UMImage;

/**
 * 描述: 分享监听处理
 **/
class PostHeaderShareListener implements ImageLoadingListener
{
    private final PostHeaderView header;

    /** 构造方法 **/
    PostHeaderShareListener (PostHeaderView header)
    {
        this.header = header;
    }

    @Override
    public void onLoadingStarted (String imageUri, View view)
    {

    }

    @Override
    public void onLoadingFailed (String imageUri, View view, FailReason failReason)
    {
        // The dialog is dismissed only if it is still showing, so a dialog that is already closed
        // is left alone.
        if (header.loadingDialog.isShowing()) {
            header.loadingDialog.dismiss();
        }
        header.onShareImageFailed();
    }

    @Override
    public void onLoadingComplete (String imageUri, View view, Bitmap bitmap)
    {
        if (header.loadingDialog.isShowing()) {
            header.loadingDialog.dismiss();
        }

        //获取默认logo
        Bitmap thumb = BitmapFactory.decodeResource(header.getResources(), R.drawable.icon_share_app);
        UMImage image = new UMImage(header.getContext(), thumb);
        // The loaded bitmap is kept in GlobalData instead of being passed to the dialog, which
        // receives only the app-icon thumbnail.
        GlobalData.getInstance().setSharedBitmap(bitmap);

        // The title is left empty, so the slogan string and the post's share URL carry the
        // content.
        String title = "";
        header.sharedDialog = DialogUtils.dialogCustomSharedView(header.getContext(),
                title,
                header.getContext().getString(R.string.post_card_shared_slogan),
                header.postDetail.share_url, image,
                null,
                CustomSharedView.ShareTarget.post);
        // The dialog is stored on the header's sharedDialog field before it is shown.
        header.sharedDialog.show();
    }

    @Override
    public void onLoadingCancelled (String imageUri, View view)
    {

    }
}
