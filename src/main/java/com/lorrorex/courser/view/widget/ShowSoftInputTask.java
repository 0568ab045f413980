/*
 * Runnable that asks the input method manager to show the soft keyboard for the reply input field
 * with SHOW_IMPLICIT.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputTask implements Runnable {
    final ReplyInputView replyInput;

    ShowSoftInputTask(ReplyInputView replyInput){
        this.replyInput = replyInput;
    }

    @Override public void run() {
        // Fetches the manager from the view's context each time it runs rather than keeping a
        // reference to it.
        InputMethodManager imm = (InputMethodManager) replyInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(replyInput.inputEdit,
                InputMethodManager.SHOW_IMPLICIT);
    }
}
