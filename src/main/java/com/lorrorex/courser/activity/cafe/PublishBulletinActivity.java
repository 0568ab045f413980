/*
 * Holds PublishBulletinFragment in content_frame. The fragment gets the back key first, and the
 * activity handles it only when onBackPressed returns false.
 */
package com.lorrorex.courser.activity.cafe;

import android.os.Bundle;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.fragment.cafe.PublishBulletinFragment;
import com.lorrorex.ra.R;

/**
 * 发帖界面，内容为PublishBulletinFragment
 */
public class PublishBulletinActivity extends BaseActivity {

    private PublishBulletinFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coffeehouse_publish_bulletinactivity);
        fragment = new PublishBulletinFragment();
        // replace runs on every onCreate, so a fragment restored after recreation is swapped for
        // this new one and the field always points at the shown instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
