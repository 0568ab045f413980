package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Stand-in for the IM SDK's callbacks (the SDK can't be had here).
 */
public interface IRongCallback {

    /** A send: onAttached when the message is made, then onSuccess or onError, all on the main thread. */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
