/*
 * Handles a failed reply request. It dismisses the progress display, shows the mapped network
 * error as a centred error toast, and marks the reply as finished on the box. It then posts a task
 * that re-enables the send button.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

/**
 * 描述: 回复的错误监听处理
 **/
class PostReplyErrorListener implements Response.ErrorListener
{
    /**
     * Package-visible so ErrorRetryRunnable can reach the box's send button.
     */
    final PostInputBoxView inputBox;

    /** 构造方法 **/
    PostReplyErrorListener (PostInputBoxView inputBox)
    {
        this.inputBox = inputBox;
    }

    @Override
    public void onErrorResponse (VolleyError error)
    {
        inputBox.dismissProgress();
        String errorMessage = NetworkErrorMessages.getErrorMessage(error,
                inputBox.getContext());
        ToastManager.getInstance().showToastCenter(inputBox.getContext(),
                errorMessage, ToastManager.TOAST_TYPE.ERROR);
        inputBox.onReplyCompleted();

        // Re-enabling is posted to the main handler, so it runs on the main thread after this
        // callback has returned.
        CourserApplication.getMainHandler().post(new ErrorRetryRunnable(this));
    }
}
