/*
 * Validates the new-password field after each edit. It stores the text and a validity flag on the
 * activity, then asks the activity to refresh the submit button. The rules match those of the
 * confirm-password watcher.
 */
package com.lorrorex.courser.activity.mylexue;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorrorex.courser.util.StringUtils;

import org.apache.http.util.TextUtils;

class NewPasswordWatcher implements TextWatcher {

    final ModifyPasswordActivity activity;

    NewPasswordWatcher(ModifyPasswordActivity activity) {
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
        // The flag is cleared before the check, so any failing rule leaves the field invalid.
        activity.newPasswordValid = false;
        activity.newPassword = s.toString();
        // The text passes only if it is non-empty, accepted by StringUtils.isPasswordCorrect and 6
        // to 18 characters long; a 5-character entry fails on length alone.
        if (!TextUtils.isEmpty(activity.newPassword) && StringUtils.isPasswordCorrect(activity.newPassword) &&
                activity.newPassword.length() >= 6 && activity.newPassword.length() <= 18) {
            activity.newPasswordValid = true;
        }
        activity.updateSubmitButton();
    }
}
