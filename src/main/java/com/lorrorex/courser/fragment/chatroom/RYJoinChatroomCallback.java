/*
 * Logs the room id under the RY fragment's tag when joining the chat room succeeds. Join errors
 * are ignored.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class RYJoinChatroomCallback extends RongIMClient.OperationCallback {
    final RYChatroomFragment fragment;

    RYJoinChatroomCallback(RYChatroomFragment chatroomfragment) {
        fragment = chatroomfragment;
    }

    @Override
    public void onError(RongIMClient.ErrorCode code) {
    }

    @Override
    public void onSuccess() {
        Log.d(RYChatroomFragment.TAG, "\u52A0\u5165\u804A\u5BA2\u5BA4" + fragment.chatRoomId);
    }
}
