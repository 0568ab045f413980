/*
 * Send callback that, on success, shows a centred done toast and then passes the message to
 * handleSentMessage. Attachment and errors are ignored.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.lorrorex.courser.util.ToastManager;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class SendSuccessCallback implements IRongCallback.ISendMessageCallback {
    final ChatroomFragment fragment;

    SendSuccessCallback(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
        // The toast is skipped when the fragment is detached or its activity is finishing, but the
        // message is still handled.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            ToastManager.getInstance().showToastCenter(fragment.getActivity(), "发送成功", ToastManager.TOAST_TYPE.DONE);
        }
        ChatroomFragment.handleSentMessage(fragment, message, true);
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
    }
}
