/*
 * A repeating task that starts the gift rank refresh only once per fragment, guarded by
 * giftRankRequested. It then reschedules giftRankRunnable after giftRankInterval.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.lorrorex.courser.model.GiftRankModel;

class RefreshGiftRankTask implements Runnable {
    final ChatroomFragment fragment;

    RefreshGiftRankTask(ChatroomFragment chatroomfragment) {
        fragment = chatroomfragment;
    }

    @Override
    public void run() {
        if (!fragment.giftRankRequested) {
            fragment.giftRankRequested = true;
            GiftRankModel.getInstance().loadDataRefresh();
        }
        // Rescheduling happens on every run, including runs after the first load.
        fragment.giftRankHandler.postDelayed(fragment.giftRankRunnable, fragment.giftRankInterval);
    }
}
