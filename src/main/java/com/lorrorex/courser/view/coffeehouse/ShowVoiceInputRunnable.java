/*
 * Shows the panel container with the voice panel hidden and notifies the panel listener. Unlike
 * ShowRecordingRunnable, it leaves the voice buttons unchanged.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

/**
 * 描述: 显示语音输入
 **/
class ShowVoiceInputRunnable implements Runnable
{
    private final PostInputBoxView inputBox;

    /** 构造方法 **/
    ShowVoiceInputRunnable (PostInputBoxView inputBox)
    {
        this.inputBox = inputBox;
    }

    @Override
    public void run ()
    {
        inputBox.panelContainer.setVisibility(View.VISIBLE);
        inputBox.voicePanel.setVisibility(View.GONE);

        if (inputBox.panelListener != null) {
            inputBox.panelListener.onPanelVisibilityChanged(true);
        }
    }
}
