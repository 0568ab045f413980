/*
 * Volley success callback for a comment praise request, passing the result to the host's view as
 * answered, succeeded or failed.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.PostCommentInfo;
import com.lorrorex.courser.util.NewMsgDBUtils;

class CommentPraiseResponseListener implements Response.Listener<ContractBase> {

    final boolean praised;
    final PostCommentInfo comment;
    final PostCommentActionView.PostCommentActionCallback host;

    CommentPraiseResponseListener(PostCommentActionView.PostCommentActionCallback host, PostCommentInfo comment, boolean praised) {
        this.host = host;
        this.comment = comment;
        this.praised = praised;
    }

    @Override
    public void onResponse(ContractBase response) {
        handleResponse(response);
    }

    public void handleResponse(ContractBase baseInfo) {
        // handleStatus runs first; when it returns true the common status handling has taken the
        // response, the view gets onPraiseAnswered and no later branch runs.
        if (baseInfo != null && CommonResponseHandler.handleStatus(host.view.getContext(), baseInfo.status, baseInfo.error_info)) {
            host.view.onPraiseAnswered(comment);
            return;
        }
        if (baseInfo != null && baseInfo.isSeccuss()) {
            host.view.onPraiseSuccess(comment, praised);
            if (praised) {
                // Any exception from sending the notification is only printed, so the success
                // already reported to the view stands.
                try {
                    // no message when users praise their own comment
                    if (!("" + host.view.commentInfo.user_id).equals(SignInUser.getInstance().getUserId())) {
                        NewMsgDBUtils.getInstance().sendPraisedCommentMessage(host.view.post, host.view.commentInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            // A null response and any status that is not success both end here.
            host.view.onPraiseFailed(comment, praised);
        }
    }

}
