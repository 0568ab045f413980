/*
 * Logs the outcome of leaving the chat room, with the room id, under the CourserIM tag. Neither
 * success nor failure changes any state.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.lorrorex.courser.util.MyLogger;

import io.rong.imlib.RongIMClient;

/**
 * 退出聊天室
 */
class QuitChatroomCallback extends RongIMClient.OperationCallback {
    final ChatroomFragment fragment;

    QuitChatroomCallback(ChatroomFragment chatroomfragment) {
        fragment = chatroomfragment;
    }

    @Override
    public void onSuccess() {
        MyLogger.d("CourserIM", "\u9000\u51FA" + fragment.chatRoomId + "\u804A\u5929\u5BA4\u6210\u529F\uFF01");
    }

    @Override
    public void onError(RongIMClient.ErrorCode code) {
        // The error code is not included in this log line.
        MyLogger.d("CourserIM", "\u9000\u51FA" + fragment.chatRoomId + "\u804A\u5929\u5BA4\u5931\u8D25\uFF01");
    }
}
