/*
 * Loads a room response's history into the shared history models on the main thread and sets the
 * list's load-more state from that history.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.lorrorex.courser.model.ChatRoomHistoryMessageModel;
import com.lorrorex.courser.model.ChatRoomModel;
import com.lorrorex.courser.model.ChatRoomTeacherHistoryMessageModel;

class HistoryLoadRunnable implements Runnable {
    final RoomResponseListener listener;
    final ChatRoomModel model;

    HistoryLoadRunnable(RoomResponseListener listener, ChatRoomModel model) {
        this.listener = listener;
        this.model = model;
    }

    @Override
    public void run() {
        // Both singletons are reset before they are configured, so history from an earlier room or
        // mode does not mix with this one.
        ChatRoomHistoryMessageModel.reset();
        ChatRoomTeacherHistoryMessageModel.reset();
        ChatRoomHistoryMessageModel.getInstance().setChatRoomId(listener.fragment.chatRoomId);
        // The filter role is 1 when the fragment shows only teacher messages, otherwise 0.
        ChatRoomHistoryMessageModel.getInstance().setFilterRole(listener.fragment.onlyTeacherMode ? 1 : 0);
        ChatRoomHistoryMessageModel.getInstance().setEventKey(listener.fragment.getEventKey() + "HistroyTag");
        ChatRoomHistoryMessageModel.getInstance().addData(model.history);
        ChatRoomTeacherHistoryMessageModel.getInstance().addData(model.history);
        // When the model holds no history, load more is turned off outright; otherwise hasMore
        // decides whether the list offers more.
        if (ChatRoomHistoryMessageModel.getInstance().getCurrentSize() == 0) {
            listener.fragment.messageListView.setLoadMoreState(false, "刷啊刷啊~~", "刷到底儿了");
        } else {
            listener.fragment.messageListView.setLoadMoreState(ChatRoomHistoryMessageModel.getInstance().hasMore(), "刷啊刷啊~~", "刷到底儿了");
        }
    }
}
