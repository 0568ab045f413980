/*
 * Forces the soft keyboard up for the input box's edit field. The input method service is looked
 * up from the box's context each time this runs.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 描述: 显示键盘输入
 **/
class ShowKeyboardRunnable implements Runnable
{
    private final PostInputBoxView inputBox;

    /** 构造方法 **/
    ShowKeyboardRunnable (PostInputBoxView inputBox)
    {
        this.inputBox = inputBox;
    }

    @Override
    public void run ()
    {
        InputMethodManager imm = (InputMethodManager) inputBox.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputBox.inputEdit, InputMethodManager.SHOW_FORCED);
    }
}
