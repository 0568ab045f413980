/*
 * Closes the input box's voice dialog on click if one exists; with no dialog the click does
 * nothing.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

/**
 * 描述: 语音对话框消失监听
 **/
class VoiceDialogDismissListener implements View.OnClickListener
{
    private final PostInputBoxView inputBox;

    /** 构造方法 **/
    VoiceDialogDismissListener (PostInputBoxView inputBox)
    {
        this.inputBox = inputBox;
    }

    @Override
    public void onClick (View view)
    {
        if (inputBox.voiceDialog != null) {
            inputBox.voiceDialog.dismiss();
        }
    }
}
