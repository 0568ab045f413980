/*
 * Opens the voice recording panel inside the panel container and swaps the voice button for the
 * voice-keyboard button. It then tells the panel listener a panel is now visible.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

/**
 * 描述: 显示录制
 **/
class ShowRecordingRunnable implements Runnable
{
    private final PostInputBoxView inputBox;

    /** 构造方法 **/
    ShowRecordingRunnable (PostInputBoxView inputBox)
    {
        this.inputBox = inputBox;
    }

    @Override
    public void run ()
    {
        inputBox.panelContainer.setVisibility(View.VISIBLE);
        inputBox.voicePanel.setVisibility(View.VISIBLE);
        inputBox.voiceButton.setVisibility(View.GONE);
        inputBox.voiceKeyboardButton.setVisibility(View.VISIBLE);

        if (inputBox.panelListener != null) {
            inputBox.panelListener.onPanelVisibilityChanged(true);
        }
    }
}
