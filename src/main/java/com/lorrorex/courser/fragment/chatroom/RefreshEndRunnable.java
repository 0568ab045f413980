/*
 * Sets the message list's load-more state from the shared history model after a refresh.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.lorrorex.courser.model.ChatRoomHistoryMessageModel;

class RefreshEndRunnable implements Runnable {
    final ChatroomFragment fragment;

    RefreshEndRunnable(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (ChatRoomHistoryMessageModel.getInstance().getCurrentSize() > 0) {

        }
        // With no history loaded, load more is turned off; otherwise it follows hasMore, which is
        // the same rule HistoryLoadRunnable uses.
        if (ChatRoomHistoryMessageModel.getInstance().getCurrentSize() == 0) {
            fragment.messageListView.setLoadMoreState(false, "刷啊刷啊~~", "刷到底儿了");
        } else {
            fragment.messageListView.setLoadMoreState(ChatRoomHistoryMessageModel.getInstance().hasMore(), "刷啊刷啊~~", "刷到底儿了");
        }
    }
}
