/*
 * Validates the confirm-password field after each edit. It stores the text and a validity flag on
 * the activity, then asks the activity to refresh the submit button. The check looks only at this
 * field's own text.
 */
package com.lorrorex.courser.activity.mylexue;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorrorex.courser.util.StringUtils;

import org.apache.http.util.TextUtils;

class ConfirmPasswordWatcher implements TextWatcher {

    final ModifyPasswordActivity activity;

    ConfirmPasswordWatcher(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.confirmPassword = s.toString();
        // The flag is reset first, so any failed rule leaves it false.
        activity.confirmPasswordValid = false;
        // Valid means non-empty, accepted by StringUtils.isPasswordCorrect, and 6 to 18 characters
        // long; a 5-character entry fails and an 18-character one passes.
        if (!TextUtils.isEmpty(activity.confirmPassword) && StringUtils.isPasswordCorrect(activity.confirmPassword) &&
                activity.confirmPassword.length() >= 6 && activity.confirmPassword.length() <= 18) {
            activity.confirmPasswordValid = true;
        }
        // This runs on every edit, so the button follows the latest flag.
        activity.updateSubmitButton();
    }
}
