/*
 * Applies the region wheel choice on the registration guide. Only the Ok button acts, and only
 * when the wheel was opened from the region container as recorded in clickedViewId. The
 * highlighted wheel index then picks an entry from regionList, which is stored in selectedRegion
 * and shown in regionTextView.
 */
package com.lorrorex.courser.activity.user;

import com.lorrorex.courser.view.widget.CustomeWheelView;
import com.lorrorex.ra.R;

import java.util.HashMap;

class RegisterGuideRegionWheelListener implements CustomeWheelView.WheelChangeListener {
    final RegisterGuideActivity activity;

    RegisterGuideRegionWheelListener(RegisterGuideActivity registerGuideActivity) {
        this.activity = registerGuideActivity;
    }

    public void onButtonClick(CustomeWheelView view, CustomeWheelView.WheelButton button) {
        HashMap<String, String> params = new HashMap();
        int index;
        switch (button) {
            case Ok:
                switch (this.activity.clickedViewId) {
                    case R.id.guide_region_container:
                        index = view.getCurrentItem();
                        // A null list or an index past its end leaves the previous selection
                        // unchanged; for example, index 5 with a four-entry list does nothing.
                        if (this.activity.regionList != null && this.activity.regionList.size() > index) {
                            this.activity.selectedRegion = this.activity.regionList.get(index);
                            this.activity.regionTextView.setText(this.activity.selectedRegion);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }
}
