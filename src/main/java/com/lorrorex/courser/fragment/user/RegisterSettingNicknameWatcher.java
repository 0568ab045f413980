/*
 * Validates the nickname after each edit. It stores the text and its validity on the settings
 * fragment, swaps the tip text and color, then refreshes the submit state.
 */
package com.lorrorex.courser.fragment.user;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.lorrorex.courser.util.StringUtils;
import com.lorrorex.ra.R;

class RegisterSettingNicknameWatcher implements TextWatcher {
    final RegisterSettingFragment fragment;

    RegisterSettingNicknameWatcher(RegisterSettingFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.nickname = s.toString();
        // Validity rests only on StringUtils.isNikenameCorrect. The valid branch shows the
        // description tip in #787878; the invalid branch shows the empty tip in #ee2737.
        if (StringUtils.isNikenameCorrect(fragment.nickname)) {
            fragment.isNicknameValid = true;
            fragment.nicknameTipView.setText(R.string.account_nikename_des);
            fragment.nicknameTipView.setTextColor(Color.parseColor("#787878"));
        } else {
            fragment.isNicknameValid = false;
            fragment.nicknameTipView.setText(R.string.register_nikename_empty_tip);
            fragment.nicknameTipView.setTextColor(Color.parseColor("#ee2737"));
        }
        // This runs after both branches, so the submit state follows every edit.
        fragment.updateSubmitState();
    }
}
