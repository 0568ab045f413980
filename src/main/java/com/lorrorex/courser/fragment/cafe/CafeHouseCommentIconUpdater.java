/*
 * Runnable that sets the comment tab icon of a CafeHouseNewMessageFragment from the haveNewMsg
 * flag of a red-point update event captured when it is built.
 */
package com.lorrorex.courser.fragment.cafe;

import com.lorrorex.courser.bean.MyCafeHouseRedPointUpdateEvent;
import com.lorrorex.ra.R;

/**
 * 更新评论红点任务
 */
class CafeHouseCommentIconUpdater implements Runnable {

    final CafeHouseNewMessageFragment fragment;
    final MyCafeHouseRedPointUpdateEvent event;

    CafeHouseCommentIconUpdater(final CafeHouseNewMessageFragment fragment, final MyCafeHouseRedPointUpdateEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        // The label is "评论" in both branches and only the drawable follows the flag, so true shows
        // coffee_message_new and false shows coffee_message_normal.
        if (event.haveNewMsg) {
            fragment.commentIcon.setIconAndText(R.drawable.coffee_message_new, "评论");
        } else {
            fragment.commentIcon.setIconAndText(R.drawable.coffee_message_normal, "评论");
        }
    }
}
