/*
 * Confirm-dialog listener that finishes the host activity whichever button is pressed. It does
 * nothing when the fragment has no host activity.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.lorrorex.courser.view.widget.ConfirmDialog;

class FinishActivityListener implements ConfirmDialog.ConfirmListener {
    final ChatroomFragment fragment;

    FinishActivityListener(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton button) {
        if (fragment.getHostActivity() != null) {
            fragment.getHostActivity().finish();
        }
    }
}
