/*
 * Watches the verify screen's code field and keeps the fragment's isVerifyDone flag in step with
 * the text. The head bar's Right action checks that flag before submitting.
 */
package com.lorrorex.courser.fragment.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorrorex.ra.R;

/**
 * A 4-digit code enables the head bar's right action; the error tip is cleared on every edit.
 */
class ResetVerifyInputWatcher implements TextWatcher {
    final ResetVerifyFragment fragment;

    ResetVerifyInputWatcher(ResetVerifyFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.errorTip.setText("");
        // Only exactly 4 characters count: "123" or "12345" both leave isVerifyDone false and
        // switch the right text to the disabled colour.
        fragment.isVerifyDone = s.length() == 4;
        fragment.headBar.getRightTextView().setTextColor(fragment.getResources().getColor(fragment.isVerifyDone
                ? R.color.header_bar_text_color_selector : R.color.header_disenable_color));
    }
}
