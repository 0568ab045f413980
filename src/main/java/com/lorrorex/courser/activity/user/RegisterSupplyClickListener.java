/*
 * Routes clicks on the supply-info screen. The header picks an avatar, gender opens a single
 * wheel, and area opens a province and city wheel. School launches RegisterAndLoginActivity in
 * school-edit mode. After every click, the view id is recorded in clickedViewId on the activity.
 */
package com.lorrorex.courser.activity.user;

import android.content.Intent;
import android.view.View;

import com.lorrorex.courser.model.SchoolDataProvider;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.ra.R;

class RegisterSupplyClickListener implements View.OnClickListener {
    final RegisterSupplyInfoActivity activity;

    RegisterSupplyClickListener(RegisterSupplyInfoActivity registerSupplyInfoActivity) {
        this.activity = registerSupplyInfoActivity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_supply_header_container:
                this.activity.pickAvatar();
                break;
            case R.id.register_supply_user_gender:
                DialogUtils.dialogCustomWheelView(this.activity, this.activity.genderList, 0, this.activity.wheelListener);
                break;
            case R.id.register_supply_user_area:
                String fatherArea;
                // Provinces are reloaded on every area click. The city column starts with the
                // cities of the first province, or of an empty name when no provinces load.
                this.activity.provinceList = SchoolDataProvider.getInstance().loadProvinces(this.activity);
                if (this.activity.provinceList == null || this.activity.provinceList.size() <= 0) {
                    fatherArea = "";
                } else {
                    fatherArea = this.activity.provinceList.get(0);
                }
                this.activity.cityList = SchoolDataProvider.getInstance().loadCities(this.activity, fatherArea);
                // A new dialog is built only when none exists or the previous one is no longer
                // showing, so repeated taps do not stack dialogs; the lists are still reloaded
                // each time.
                if (this.activity.areaDialog == null || !this.activity.areaDialog.isShowing()) {
                    // The city wheel starts at the position of the user's current city among the
                    // first province's cities; indexOf yields -1 when that city is absent.
                    this.activity.areaDialog = DialogUtils.dialogTowCustomTowWheelView(this.activity, this.activity.provinceList, 0, this.activity.cityList, this.activity.cityList.indexOf(SignInUser.getInstance().getUserCity()), this.activity.wheelListener, this.activity.provinceChangedListener);
                    break;
                }
                break;
            case R.id.register_supply_user_school:
                Intent intent = new Intent(this.activity, RegisterAndLoginActivity.class);
                intent.putExtra(RegisterAndLoginActivity.TYPE_KEY, RegisterAndLoginActivity.TYPE_MODIFY_SCHOOL);
                this.activity.startActivity(intent);
                break;
        }
        // This is set after the switch, so it also records ids that match no case.
        this.activity.clickedViewId = v.getId();
    }
}
