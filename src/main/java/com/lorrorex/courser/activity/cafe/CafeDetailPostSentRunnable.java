/*
 * Runnable run after a post is sent. It adds the event's comment to the detail list, hides the
 * no-comment view and clears the comment input.
 */
package com.lorrorex.courser.activity.cafe;

import android.view.View;

import com.lorrorex.courser.bean.PostSendSuccessEvent;
import com.lorrorex.courser.model.SignInUser;

class CafeDetailPostSentRunnable implements Runnable {
    final CafeDetailActivity activity;
    final PostSendSuccessEvent event;

    CafeDetailPostSentRunnable(CafeDetailActivity cafedetailactivity, PostSendSuccessEvent postsendsuccessevent) {
        this.activity = cafedetailactivity;
        event = postsendsuccessevent;
    }

    @Override
    public void run() {
        // The identify label is set before addComment so the added entry carries it. When no user
        // is signed in, the label the event came with stays.
        if(SignInUser.getInstance().isSignIn()) event.postCommentInfo.userIdentifyLabel = SignInUser.getInstance().getUserIdentifyLabel();
        activity.detailAdapter.addComment(event.postCommentInfo);
        // The no-comment placeholder hides once a comment exists.
        activity.noCommentView.setVisibility(View.GONE);
        activity.commentInput.clearInput();
    }
}
