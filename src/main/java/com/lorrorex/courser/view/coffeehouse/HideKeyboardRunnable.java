/*
 * Hides the soft keyboard for the input box's edit field, and does so only when the box's context
 * is an Activity.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.app.Activity;

/**
 * 描述: 隐藏键盘输入
 **/
class HideKeyboardRunnable implements Runnable
{
    private final PostInputBoxView inputBox;

    /** 构造方法 **/
    HideKeyboardRunnable (PostInputBoxView inputBox)
    {
        this.inputBox = inputBox;
    }

    @Override
    public void run ()
    {
        // Any exception thrown while focusing or hiding is caught and ignored, so a failed hide
        // has no visible effect.
        try {
            if (inputBox.getContext() instanceof Activity) {
                inputBox.inputEdit.requestFocus();
                inputBox.inputMethodManager.hideSoftInputFromWindow(inputBox.inputEdit.getWindowToken(), 0);
            }
        } catch (Exception exception) {
        }
    }
}
