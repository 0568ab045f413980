/*
 * Wraps the input box's updateInputState call in a Runnable, so it can be posted to a handler and
 * run later.
 */
package com.lorrorex.courser.view.coffeehouse;

/**
 * 描述: 更新输入状态
 **/
class UpdateInputStateRunnable implements Runnable
{
    private final PostInputBoxView inputBox;

    /** 构造方法 **/
    UpdateInputStateRunnable (PostInputBoxView inputBox)
    {
        this.inputBox = inputBox;
    }

    @Override
    public void run ()
    {
        inputBox.updateInputState();
    }
}
