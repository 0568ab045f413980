/*
 * Runnable that fills a CafeHouseReplyCommentMsgFragment with locally stored cafe-house messages
 * and then marks the matching kinds as read. It first has MyNewMessageModel check the message
 * count, then picks praise messages or post messages by the fragment's praiseOnly flag. The chosen
 * list is stored on the fragment and handed to the adapter, and the empty view is toggled.
 */
package com.lorrorex.courser.fragment.cafe;

import android.view.View;

import com.lorrorex.courser.model.MyNewMessageModel;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.util.NewMsgDBUtils;

/**
 * 加载有评论点赞消息任务
 */
class CafeHouseReplyCommentLoader implements Runnable {

    final CafeHouseReplyCommentMsgFragment fragment;

    CafeHouseReplyCommentLoader(final CafeHouseReplyCommentMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MyNewMessageModel.getInstance().checkCafeHouseMessageNum();
        // The same praiseOnly flag later picks which pair of keys is marked read, so the list
        // shown and the keys cleared always match.
        fragment.postMessages = fragment.praiseOnly ? MyNewMessageModel.getInstance().getPraiseMessageLocal()
                : MyNewMessageModel.getInstance().getPostMessageLocal();
        fragment.adapter.setData(fragment.postMessages);
        // A null list and an empty list are treated alike: either one shows the empty view.
        if (fragment.postMessages != null && fragment.postMessages.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        // After display, readedNewFabulousMessage runs for the signed-in user with the
        // coffeeMessage, post and postComment keys (praisePost and praiseComment on the likes page).
        NewMsgDBUtils.getInstance();
        if (fragment.praiseOnly) {
            NewMsgDBUtils.readedNewFabulousMessage(SignInUser.getInstance().getUserId(), "coffeeMessage", "praisePost", "praiseComment");
        } else {
            NewMsgDBUtils.readedNewFabulousMessage(SignInUser.getInstance().getUserId(), "coffeeMessage", "post", "postComment");
        }
    }


}
