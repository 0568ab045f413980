/*
 * Switches the cache location to the external SD card when its row is tapped: the check mark moves
 * from phone storage to the SD card, and the choice is saved through CommonPrefs.
 */
package com.lorrorex.courser.activity.mylexue;

import android.view.View;

import com.lorrorex.courser.config.CommonPrefs;

class CacheSettingClickListener implements View.OnClickListener {

    final CacheSettingActivity activity;

    CacheSettingClickListener(CacheSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.phoneStorageCheck.setVisibility(View.GONE);
        activity.sdcardStorageCheck.setVisibility(View.VISIBLE);
        CommonPrefs.getInstance(activity).setExtSdcard(true);
    }
}
