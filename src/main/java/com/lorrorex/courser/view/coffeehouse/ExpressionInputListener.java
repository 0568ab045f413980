/*
 * Connects the expression picker to the post input box. A chosen expression is passed to the box,
 * and the picker's delete key is replayed as a delete key event on the box's edit field.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.KeyEvent;

import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.view.widget.ExpressionView;

/**
 * 描述: 表情输入监听处理
 **/
class ExpressionInputListener implements ExpressionView.ExpressionListener
{
    private final PostInputBoxView inputBox;

    /** 构造方法 **/
    ExpressionInputListener (PostInputBoxView inputBox)
    {
        this.inputBox = inputBox;
    }

    @Override
    public void onExpressionSelected (String expression)
    {
        inputBox.setExpression(expression);
    }

    @Override
    public void onDeleteKey ()
    {
        AppUtils.sendKeyEvent(inputBox.inputEdit, KeyEvent.KEYCODE_DEL);
    }
}
