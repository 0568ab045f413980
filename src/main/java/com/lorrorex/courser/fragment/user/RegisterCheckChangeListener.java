/*
 * Recomputes the register button's state on every check change of the compound button; it ignores
 * the new checked value and leaves the work to the fragment.
 */
package com.lorrorex.courser.fragment.user;

import android.widget.CompoundButton;

class RegisterCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final RegisterFragment fragment;

    RegisterCheckChangeListener(RegisterFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.updateRegisterButtonState();
    }
}
