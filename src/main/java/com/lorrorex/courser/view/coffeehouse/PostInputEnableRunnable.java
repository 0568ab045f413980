/*
 * Re-enables the input box's send button. As a Runnable, this can be posted to a handler and run
 * later.
 */
package com.lorrorex.courser.view.coffeehouse;

/**
 * 描述: 启用输入框
 **/
class PostInputEnableRunnable implements Runnable
{
    private final PostInputBoxView inputBox;

    /** 构造方法 **/
    PostInputEnableRunnable (PostInputBoxView inputBox)
    {
        this.inputBox = inputBox;
    }

    @Override
    public void run ()
    {
        inputBox.sendButton.setEnabled(true);
    }
}
