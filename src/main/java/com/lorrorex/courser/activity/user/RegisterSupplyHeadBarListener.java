/*
 * Handles head bar actions on the supply-info screen. Right submits the entered information. Left
 * and Back share one path: if nothing was chosen, a dialog offers to continue filling in or to
 * skip, answered through skipDialogListener; otherwise the screen simply finishes.
 */
package com.lorrorex.courser.activity.user;

import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

import org.apache.http.util.TextUtils;

class RegisterSupplyHeadBarListener implements HeadBar.HeadBarListener {
    final RegisterSupplyInfoActivity activity;

    RegisterSupplyHeadBarListener(RegisterSupplyInfoActivity registerSupplyInfoActivity) {
        this.activity = registerSupplyInfoActivity;
    }

    public void onAction(HeadBar.HeadBarAction headBarAction) {
        switch (headBarAction) {
            case Left:
            case Back:
                // All five selections must be empty or null for the dialog to appear; a single
                // chosen value, such as a gender alone, closes the screen at once.
                if (TextUtils.isEmpty(this.activity.selectedGender) && TextUtils.isEmpty(this.activity.selectedSchool) && TextUtils.isEmpty(this.activity.selectedProvince) && TextUtils.isEmpty(this.activity.selectedCity) && this.activity.selectedAvatar == null) {
                    DialogUtils.dialogMessage(this.activity, this.activity.getString(R.string.dialog_supply_tip), "", this.activity.getString(R.string.dialog_goto_supply), this.activity.getString(R.string.dialog_skip), this.activity.skipDialogListener);
                    return;
                } else {
                    this.activity.finish();
                    return;
                }
            case Right:
                this.activity.submitInfo();
                return;
            default:
                return;
        }
    }
}
