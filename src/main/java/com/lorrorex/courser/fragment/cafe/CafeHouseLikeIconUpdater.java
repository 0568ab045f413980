/*
 * Runnable that sets the like tab icon of a CafeHouseNewMessageFragment from the haveNewMsg flag
 * of a red-point update event captured when it is built.
 */
package com.lorrorex.courser.fragment.cafe;

import com.lorrorex.courser.bean.MyCafeHouseRedPointUpdateEvent;
import com.lorrorex.ra.R;

/**
 * 点赞事件更新红点任务
 */
class CafeHouseLikeIconUpdater implements Runnable {

    final CafeHouseNewMessageFragment fragment;
    final MyCafeHouseRedPointUpdateEvent event;

    CafeHouseLikeIconUpdater(final CafeHouseNewMessageFragment fragment, final MyCafeHouseRedPointUpdateEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        // The label is "点赞" in both branches and only the drawable follows the flag, so true shows
        // coffee_message_good_new and false shows coffee_message_good_normal.
        if (event.haveNewMsg) {
            fragment.likeIcon.setIconAndText(R.drawable.coffee_message_good_new, "点赞");
        } else {
            fragment.likeIcon.setIconAndText(R.drawable.coffee_message_good_normal, "点赞");
        }
    }
}
