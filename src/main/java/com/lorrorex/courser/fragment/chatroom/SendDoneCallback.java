/*
 * IM send callback that calls the fragment's onSendFinished once a send ends, whether it succeeded
 * or failed, so the follow-up runs in both cases. The message and error code are not used.
 */
package com.lorrorex.courser.fragment.chatroom;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class SendDoneCallback implements IRongCallback.ISendMessageCallback {
    final ChatroomFragment fragment;

    SendDoneCallback(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
        fragment.onSendFinished();
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        fragment.onSendFinished();
    }
}
