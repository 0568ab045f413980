/*
 * Checks the nickname after each edit and updates ModifyNickNameFragment's validity flag, its
 * error tip and the color of the head bar's right action. Text equal to the signed-in user's name,
 * empty text, or text that StringUtils rejects all leave the flag false. Only an acceptable new
 * name sets it true and shows the action in its normal color.
 */
package com.lorrorex.courser.fragment.user;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.util.StringUtils;
import com.lorrorex.ra.R;

import org.apache.http.util.TextUtils;

class NickNameTextWatcher implements TextWatcher {
    final ModifyNickNameFragment fragment;

    NickNameTextWatcher(ModifyNickNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cleared first, so every branch except the last leaves the nickname invalid.
        fragment.isNickNameValid = false;
        // An unchanged name is not an error: the tip is left as it was and only the action turns
        // to the disabled color.
        if (s.toString().equals(SignInUser.getInstance().getUserName())) {
            // 不可点击，不能接受点击事件
            fragment.headBar.getRightTextView().setTextColor(fragment.getResources().getColor(R.color.header_disenable_color));
        } else if (TextUtils.isEmpty(s.toString())) {
            fragment.errorTip.setText("");
            fragment.headBar.getRightTextView().setTextColor(fragment.getResources().getColor(R.color.header_disenable_color));
        } else if (!StringUtils.isNikenameCorrect(s.toString())) {
            // For text that StringUtils rejects, the tip is shown in a fixed hex color and the
            // action is dimmed.
            fragment.errorTip.setText(R.string.register_nikename_empty_tip);
            fragment.errorTip.setTextColor(Color.parseColor("#ee2737"));
            fragment.headBar.getRightTextView().setTextColor(fragment.getResources().getColor(R.color.header_disenable_color));
        } else {
            // Example: a new, well-formed name that differs from the current one reaches this
            // branch, sets the flag and clears any old tip.
            fragment.isNickNameValid = true;
            fragment.headBar.getRightTextView().setTextColor(fragment.getResources().getColor(R.color.header_bar_text_color_selector));
            fragment.errorTip.setText("");
        }
    }
}
