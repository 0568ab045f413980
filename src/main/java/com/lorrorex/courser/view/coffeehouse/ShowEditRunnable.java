/*
 * Switches the input box into expression mode. The expression picker is shown, the expression
 * button gives way to the keyboard button, the panel container is hidden, and the panel listener
 * is told a panel is visible.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

/**
 * 描述: 显示编辑
 **/
class ShowEditRunnable implements Runnable
{
    private final PostInputBoxView inputBox;

    /** 构造方法 **/
    ShowEditRunnable (PostInputBoxView inputBox)
    {
        this.inputBox = inputBox;
    }

    @Override
    public void run ()
    {
        inputBox.expressionButton.setVisibility(View.GONE);
        inputBox.keyboardButton.setVisibility(View.VISIBLE);
        inputBox.expressionView.setVisibility(View.VISIBLE);
        inputBox.panelContainer.setVisibility(View.GONE);

        if (inputBox.panelListener != null) {
            inputBox.panelListener.onPanelVisibilityChanged(true);
        }
    }
}
