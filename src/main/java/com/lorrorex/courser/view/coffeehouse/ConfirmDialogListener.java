/*
 * Clears the post input box's text when the user confirms a ConfirmDialog; any other button leaves
 * the typed text as it is.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.lorrorex.courser.view.widget.ConfirmDialog;

/**
 * 描述: 确认对话框监听
 **/
class ConfirmDialogListener implements ConfirmDialog.ConfirmListener
{
    /**
     * Held so the callback can reach the box's edit field when a dialog button is pressed.
     */
    private final PostInputBoxView inputBox;

    /** 构造方法 **/
    ConfirmDialogListener (PostInputBoxView inputBox)
    {
        this.inputBox = inputBox;
    }

    @Override
    public void onButtonClick (ConfirmDialog.DialogButton button)
    {
        switch (button) {
            case Ok:
                inputBox.inputEdit.setText("");
                break;
            case Cancel:
            default:
                // Only ok will discard the input, otherwise do nothing
                break;
        }
    }
}
