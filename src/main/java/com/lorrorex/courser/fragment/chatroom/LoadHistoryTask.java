/*
 * Seeds both history models from the chat room model's history once the fragment's view is ready.
 * It resets the general and teacher-only singletons and gives the general one the room id, a role
 * filter and an event key. It then adds the same history list to both models and sets the list
 * view's load-more state.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.lorrorex.courser.model.ChatRoomHistoryMessageModel;
import com.lorrorex.courser.model.ChatRoomModel;
import com.lorrorex.courser.model.ChatRoomTeacherHistoryMessageModel;

class LoadHistoryTask implements Runnable {
    final ChatroomFragment fragment;
    final ChatRoomModel model;

    LoadHistoryTask(ChatroomFragment chatroomfragment, ChatRoomModel chatroommodel) {
        fragment = chatroomfragment;
        model = chatroommodel;
    }

    @Override
    public void run() {
        // If the view is not ready or the list view is absent, the task changes no models and sets
        // no state.
        if (fragment.viewReady && fragment.messageListView != null) {
            if (model.history != null && model.history.size() > 0) ;
            ChatRoomHistoryMessageModel.reset();
            ChatRoomTeacherHistoryMessageModel.reset();
            ChatRoomHistoryMessageModel.getInstance().setChatRoomId(fragment.chatRoomId);
            // The role filter is passed as 1 in teacher-only mode, otherwise 0.
            ChatRoomHistoryMessageModel.getInstance().setFilterRole(fragment.onlyTeacherMode ? 1 : 0);
            ChatRoomHistoryMessageModel.getInstance().setEventKey(fragment.getEventKey() + "HistroyTag");
            ChatRoomHistoryMessageModel.getInstance().addData(model.history);
            ChatRoomTeacherHistoryMessageModel.getInstance().addData(model.history);
            // An empty general model turns load-more off outright. Otherwise the model's hasMore
            // decides.
            if (ChatRoomHistoryMessageModel.getInstance().getCurrentSize() == 0) {
                fragment.messageListView.setLoadMoreState(false, "\u5237\u554A\u5237\u554A~~", "\u5237\u5230\u5E95\u513F\u4E86");
            } else {
                fragment.messageListView.setLoadMoreState(ChatRoomHistoryMessageModel.getInstance().hasMore(), "\u5237\u554A\u5237\u554A~~", "\u5237\u5230\u5E95\u513F\u4E86");
            }
        }
    }
}
