/*
 * Checks the school name after each edit and stores it in ModifySchoolFragment. It then sets the
 * fragment's validity flag, error tip and head bar action color to match.
 */
package com.lorrorex.courser.fragment.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorrorex.ra.R;

import org.apache.http.util.TextUtils;

class SchoolTextWatcher implements TextWatcher {
    final ModifySchoolFragment fragment;

    SchoolTextWatcher(ModifySchoolFragment fragment) {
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
        fragment.schoolName = s.toString();
        // A name needs at least two characters: "A" sets the tip and marks the name invalid, while
        // "AB" clears the tip and marks it valid.
        if(TextUtils.isEmpty(fragment.schoolName) || fragment.schoolName.length() < 2){
            fragment.errorTip.setText(R.string.register_school_empty_tip);
            fragment.isSchoolValid = false;
            fragment.headBar.getRightTextView().setTextColor(fragment.getResources().getColor(R.color.header_disenable_color));
        } else {
            fragment.errorTip.setText("");
            fragment.isSchoolValid = true;
            // A valid name clears the tip, sets the flag and gives the right action its normal
            // color.
            fragment.headBar.getRightTextView().setTextColor(fragment.getResources().getColor(R.color.header_bar_text_color_selector));
        }
    }
}
