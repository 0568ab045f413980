/*
 * Keeps the reply input's send button enabled only while the field holds text, and adds 4 dp of
 * extra line spacing once the text wraps onto more than one line.
 */
package com.lorrorex.courser.view.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lorrorex.courser.util.DisplayUtils;

class ReplyInputTextWatcher implements TextWatcher {
    final ReplyInputView replyInput;

    ReplyInputTextWatcher(ReplyInputView replyInput){
        this.replyInput = replyInput;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text, including after ClearReplyInputTask clears the field, disables the send
        // button.
        if (TextUtils.isEmpty(s.toString())) {
            replyInput.sendButton.setEnabled(false);
        } else {
            replyInput.sendButton.setEnabled(true);
        }
    }

    @Override public void afterTextChanged(Editable s) {
        // Line count is checked after every edit, so removing text until it fits on one line
        // brings the spacing back to 0.
        if (replyInput.inputEdit.getLineCount() > 1) {
            replyInput.inputEdit.setLineSpacing(DisplayUtils.dpToPx(replyInput.getContext(), 4), 1.0f);
        } else {
            replyInput.inputEdit.setLineSpacing(DisplayUtils.dpToPx(replyInput.getContext(), 0), 1.0f);
        }
    }
}
