/*
 * Runnable that clears the reply input field and hides the soft keyboard, but only when the view's
 * context is an Activity.
 */
package com.lorrorex.courser.view.widget;

import android.app.Activity;

class ClearReplyInputTask implements Runnable {
    final ReplyInputView replyInput;

    ClearReplyInputTask(ReplyInputView replyInput){
        this.replyInput = replyInput;
    }

    @Override public void run() {
        // Any exception from focusing, clearing or hiding the keyboard is caught and dropped, so a
        // failure here never reaches the caller.
        try{
            if(replyInput.getContext() instanceof Activity){
                replyInput.inputEdit.requestFocus();
                replyInput.inputEdit.setText("");
                replyInput.inputMethodManager.hideSoftInputFromWindow(
                        replyInput.inputEdit.getWindowToken(), 0);
            }
        }catch (Exception e){
        }
    }
}
