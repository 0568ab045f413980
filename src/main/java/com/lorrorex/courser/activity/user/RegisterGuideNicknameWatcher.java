/*
 * Validates the nickname on the registration guide after each edit and toggles the next button to
 * match. An empty name disables the button, and a single-character name is accepted without
 * checking. A longer name must pass StringUtils.isNikenameCorrect; otherwise the button is
 * disabled and an attention toast is shown. Separately, the suggested-name tip is visible only
 * while the text equals suggestedName.
 */
package com.lorrorex.courser.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lorrorex.courser.util.StringUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

import org.apache.http.util.TextUtils;

class RegisterGuideNicknameWatcher implements TextWatcher {
    final RegisterGuideActivity activity;

    RegisterGuideNicknameWatcher(RegisterGuideActivity registerGuideActivity) {
        this.activity = registerGuideActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String nickName = s.toString();
        if (TextUtils.isEmpty(nickName)) {
            activity.nextButton.setEnabled(false);
        } else if (s.length() <= 1 || StringUtils.isNikenameCorrect(s.toString())) {
            activity.nextButton.setEnabled(true);
        } else {
            activity.nextButton.setEnabled(false);
            activity.showToast(R.string.guide_nickname_error_tip, ToastManager.TOAST_TYPE.ATTENTION);
        }
        // suggestedName stays null until a repeated-nickname reply supplies one, and until then
        // this method leaves the tip's visibility alone.
        if (activity.suggestedName != null) {
            if (activity.suggestedName.equals(s.toString())) {
                activity.suggestedNameTip.setVisibility(View.VISIBLE);
            } else {
                activity.suggestedNameTip.setVisibility(View.INVISIBLE);
            }
        }
    }
}
