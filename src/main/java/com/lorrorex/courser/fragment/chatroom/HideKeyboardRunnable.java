/*
 * Hides the soft keyboard for the input field in use, which is the full-screen field when the
 * fragment is in full screen.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.view.WindowManager;
import android.widget.EditText;

class HideKeyboardRunnable implements Runnable {
    final ChatroomFragment fragment;

    HideKeyboardRunnable(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Any exception, such as one from a missing activity or window, is swallowed, so the task
        // then does nothing.
        try {
            if (fragment.getActivity().getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                return;
            }
            EditText editText = fragment.inputEditText;
            if (fragment.isFullScreen()) {
                editText = fragment.fullScreenEditText;
            }
            // The chosen field takes focus before its window token is used to hide the keyboard.
            editText.requestFocus();
            fragment.inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }
}
