/*
 * Lets the user choose whether video downloads go to phone storage or to an external SD card. The
 * saved CommonPrefs flag decides which of the two check marks starts visible. Tapping the phone
 * row moves the check and clears the flag, while the SD card row's click is handled by
 * CacheSettingClickListener. The SD card row is hidden when FilePathManager has no download path
 * for it.
 */
package com.lorrorex.courser.activity.mylexue;

import android.os.Bundle;
import android.view.View;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.config.CommonPrefs;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.ra.R;

/**
 * 缓存设置：视频下载存到手机还是外置SD卡；没有外置SD卡时不能选SD卡
 */
public class CacheSettingActivity extends BaseActivity {

    View phoneStorageCheck;

    View sdcardStorageCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_setting);
        phoneStorageCheck = findViewById(R.id.cache_setting_phone_check);
        sdcardStorageCheck = findViewById(R.id.cache_setting_sdcard_check);
        boolean extSdcard = CommonPrefs.getInstance(this).isExtSdcard();
        // The two check marks are set to opposite visibility, so exactly one of them shows at
        // start.
        phoneStorageCheck.setVisibility(extSdcard ? View.GONE : View.VISIBLE);
        sdcardStorageCheck.setVisibility(extSdcard ? View.VISIBLE : View.GONE);
        findViewById(R.id.cache_setting_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneStorageCheck.setVisibility(View.VISIBLE);
                sdcardStorageCheck.setVisibility(View.GONE);
                // The choice is saved as soon as the row is tapped; there is no separate confirm
                // step.
                CommonPrefs.getInstance(CacheSettingActivity.this).setExtSdcard(false);
            }
        });
        View sdcard = findViewById(R.id.cache_setting_sdcard);
        sdcard.setOnClickListener(new CacheSettingClickListener(this));
        // A null path from getDownloadPath(true) hides the row so it cannot be tapped. The stored
        // flag is not changed here.
        sdcard.setVisibility(FilePathManager.getDownloadPath(true) == null ? View.GONE : View.VISIBLE);
    }
}
