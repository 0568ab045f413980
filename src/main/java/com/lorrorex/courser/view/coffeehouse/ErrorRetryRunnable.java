/*
 * Re-enables the input box's send button after a failed reply, reaching the box through the error
 * listener that posts this task to the main handler.
 */
package com.lorrorex.courser.view.coffeehouse;

/**
 * 描述: 回复失败后重新启用发送按钮
 **/
class ErrorRetryRunnable implements Runnable
{
    private final PostReplyErrorListener errorListener;

    ErrorRetryRunnable (PostReplyErrorListener errorListener)
    {
        this.errorListener = errorListener;
    }

    @Override
    public void run ()
    {
        errorListener.inputBox.sendButton.setEnabled(true);
    }
}
