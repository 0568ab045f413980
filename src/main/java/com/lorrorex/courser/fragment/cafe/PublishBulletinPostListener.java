/*
 * Volley success listener for publishing a post that sorts the reply into one of five outcomes and
 * hands each to a static PublishBulletinFragment method.
 */
package com.lorrorex.courser.fragment.cafe;

import android.content.Context;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.PublishPostReplyData;

/**
 * 帖子发送成功回调
 */
class PublishBulletinPostListener implements Response.Listener<PublishPostReplyData> {

    final PublishBulletinFragment fragment;
    final Context context;

    PublishBulletinPostListener(PublishBulletinFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onResponse(PublishPostReplyData response) {
        handleReply(response);
    }

    /**
     * 发帖回复监听
     */
    public void handleReply(PublishPostReplyData data) {
        if (data != null) {
            // If handleStatus returns true, the publish step becomes PostFailed and a visible
            // posting dialog is dismissed; onPostError is not called on this path.
            if (CommonResponseHandler.handleStatus(context, data.status, data.error_info)) {
                PublishBulletinFragment.setPublishStep(fragment, PublishBulletinFragment.PublishStep.PostFailed);
                if (fragment.postingDialog != null && fragment.postingDialog.isShowing())
                    fragment.postingDialog.dismiss();
            } else if (data != null && data.isSeccuss()) {
                PublishBulletinFragment.onPostReplySuccess(fragment, data);
            } else if (data != null && data.getStatus() != ContractBase.STATUS_SUCCESS) {
                PublishBulletinFragment.onPostError(fragment, data.getStatus());
            } else {
                PublishBulletinFragment.onPostError(fragment, -1);
            }
        } else {
            // A null reply is reported as -1, the same code as a Volley network error.
            PublishBulletinFragment.onPostError(fragment, -1);
        }
    }

}
