/*
 * Refills the city wheel of the area dialog whenever the province wheel moves. The new province
 * index selects a name from provinceList, and SchoolDataProvider loads that province's cities into
 * the activity's cityList. The second column of the two-wheel view then gets the new list. Nothing
 * happens if the index is unchanged or no area dialog exists.
 */
package com.lorrorex.courser.activity.user;

import com.lorrorex.courser.model.SchoolDataProvider;
import com.lorrorex.courser.view.widget.CustomTwoWheelView;
import com.lorrorex.courser.view.widget.spinnerwheel.AbstractWheel;
import com.lorrorex.courser.view.widget.spinnerwheel.OnWheelChangedListener;
import com.lorrorex.ra.R;

class RegisterSupplyCityWheelListener implements OnWheelChangedListener {
    final RegisterSupplyInfoActivity activity;

    RegisterSupplyCityWheelListener(RegisterSupplyInfoActivity registerSupplyInfoActivity) {
        this.activity = registerSupplyInfoActivity;
    }

    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        if (oldValue != newValue && this.activity.areaDialog != null) {
            String fatherArea;
            // A null list or an out-of-range index falls back to an empty province name, and
            // cities are loaded for that name.
            if (this.activity.provinceList == null || this.activity.provinceList.size() <= newValue) {
                fatherArea = "";
            } else {
                fatherArea = this.activity.provinceList.get(newValue);
            }
            this.activity.cityList = SchoolDataProvider.getInstance().loadCities(this.activity, fatherArea);
            ((CustomTwoWheelView) this.activity.areaDialog.findViewById(R.id.dialog_costomer_tow_wheel_view)).setSecondStringListAdapter(this.activity.cityList);
        }
    }
}
