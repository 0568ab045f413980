/*
 * A delayed task that shows the chat input bar and hides the expression, function and bottom
 * panels, so only the text input stays in view.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.view.View;

class ShowPanelTask implements Runnable {
    final ChatBaseFragment fragment;

    ShowPanelTask(ChatBaseFragment chatbasefragment) {
        fragment = chatbasefragment;
    }

    @Override
    public void run() {
        fragment.expressionPanel.setVisibility(View.GONE);
        fragment.functionPanel.setVisibility(View.GONE);
        fragment.inputBar.setVisibility(View.VISIBLE);
        fragment.bottomPanel.setVisibility(View.GONE);
    }
}
