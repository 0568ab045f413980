/*
 * Logs the outcome of sending a message from the RY chat room fragment. Success logs the room id,
 * and failure logs a fixed line without the error code.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class RYSendMessageCallback extends RongIMClient.SendMessageCallback {
    final RYChatroomFragment fragment;

    RYSendMessageCallback(RYChatroomFragment chatroomfragment) {
        fragment = chatroomfragment;
    }

    public void logSendSuccess(Integer integer) {
        Log.d(RYChatroomFragment.TAG, "\u53D1\u9001\u6210\u529F" + fragment.chatRoomId);
    }

    @Override
    public void onError(Integer messageId, RongIMClient.ErrorCode code) {
        Log.d(RYChatroomFragment.TAG, "\u53D1\u9001\u5931\u8D25");
    }

    @Override
    public void onSuccess(Object obj) {
        // The SDK's result object is cast to Integer, a value the log does not use.
        logSendSuccess((Integer) obj);
    }
}
