/*
 * Collapses the input box's panel container and tells the panel listener it is hidden, unless the
 * expression view is showing.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

/**
 * 描述: 隐藏语音输入
 **/
class HideVoiceInputRunnable implements Runnable
{
    private final PostInputBoxView inputBox;

    /** 构造方法 **/
    HideVoiceInputRunnable (PostInputBoxView inputBox)
    {
        this.inputBox = inputBox;
    }

    @Override
    public void run ()
    {
        // While expressions are visible nothing changes, so the listener gets no hidden
        // notification.
        if (inputBox.expressionView.getVisibility() != View.VISIBLE) {
            inputBox.panelContainer.setVisibility(View.GONE);

            if (inputBox.panelListener != null) {
                inputBox.panelListener.onPanelVisibilityChanged(false);
            }
        }
    }
}
