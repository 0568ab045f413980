/*
 * Head-bar handler for MyCafeHouseActivity: Left and Back both finish the activity, and every
 * other action falls to the default case and is ignored.
 */
package com.lorrorex.courser.activity.cafe;

import com.lorrorex.courser.view.shared.HeadBar;

class MyCafeHouseHeadBarListener implements HeadBar.HeadBarListener {
    final MyCafeHouseActivity activity;

    MyCafeHouseHeadBarListener(MyCafeHouseActivity mycafehouseactivity) {
        this.activity = mycafehouseactivity;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction headbaraction) {
        switch (headbaraction) {
            case Left:
            case Back:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
