/*
 * Handles the result of sending the join message to the chat room. Success logs the message and
 * shows it in the fragment. An error logs only the code, and the attached step does nothing.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.google.gson.Gson;
import com.lorrorex.courser.util.MyLogger;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class SendJoinMessageCallback implements IRongCallback.ISendMessageCallback {
    final ChatroomFragment fragment;

    SendJoinMessageCallback(ChatroomFragment chatroomfragment) {
        fragment = chatroomfragment;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode code) {
        MyLogger.i(ChatroomFragment.TAG, "send join chat room onError : (" + code + ")");
    }

    @Override
    public void onSuccess(Message message) {
        // Gson serialises the whole Message for this log line on each success.
        MyLogger.i(ChatroomFragment.TAG, "send join chat room success : " + (new Gson()).toJson(message));
        fragment.showMessage(message, true);
    }
}
