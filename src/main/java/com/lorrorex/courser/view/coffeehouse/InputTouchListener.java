/*
 * On the first touch of the input area, switches the box back to keyboard-style controls: the
 * expression view and panel container are hidden and both toggle buttons reset to their default
 * icons.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.MotionEvent;
import android.view.View;

/**
 * 描述: 输入区触摸处理
 **/
class InputTouchListener implements View.OnTouchListener
{
    private final PostInputBoxView inputBox;

    /** 构造方法 **/
    InputTouchListener (PostInputBoxView inputBox)
    {
        this.inputBox = inputBox;
    }

    @Override
    public boolean onTouch (View view, MotionEvent motionEvent)
    {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            inputBox.expressionView.setVisibility(View.GONE);
            inputBox.expressionButton.setVisibility(View.VISIBLE);
            inputBox.keyboardButton.setVisibility(View.GONE);
            inputBox.panelContainer.setVisibility(View.GONE);
            inputBox.voiceButton.setVisibility(View.VISIBLE);
            inputBox.voiceKeyboardButton.setVisibility(View.GONE);
        }
        // Returning false lets the edit field still handle the touch itself, so focus and cursor
        // placement work as usual.
        return false;
    }
}
