/*
 * Receives the result of joining a chat room. On success it logs the room id, then after 500 ms on
 * the main handler runs SendSystemTipsTask, which reaches the fragment through this callback. Join
 * errors are ignored.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.util.MyLogger;

import io.rong.imlib.RongIMClient;

class JoinChatroomCallback extends RongIMClient.OperationCallback {
    final ChatroomFragment fragment;

    JoinChatroomCallback(ChatroomFragment chatroomfragment) {
        fragment = chatroomfragment;
    }

    @Override
    public void onError(RongIMClient.ErrorCode code) {
    }

    @Override
    public void onSuccess() {
        MyLogger.d("CourserIM", "\u52A0\u5165\u804A\u5929\u5BA4" + fragment.chatRoomId);
        CourserApplication.getMainHandler().postDelayed(new SendSystemTipsTask(this), 500L);
    }
}
