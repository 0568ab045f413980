/*
 * Shell screen for the help and feedback menu: it places a HelpFeedBackMenuFragment in
 * help_feed_back_menu_content and forwards back presses and configuration changes to it.
 * menuFragment is set only in onCreate, which therefore has to run before either forward.
 */
package com.lorrorex.courser.activity.feedback;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.fragment.feedback.HelpFeedBackMenuFragment;
import com.lorrorex.ra.R;

public class HelpFeedBackMenuActivity extends BaseActivity {

    private HelpFeedBackMenuFragment menuFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help_feed_back_menu);

        menuFragment = new HelpFeedBackMenuFragment();

        // commitAllowingStateLoss lets this replace run even after state was saved, in which case
        // the transaction is not kept.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.help_feed_back_menu_content, menuFragment)
                .commitAllowingStateLoss();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment is told of back first; super still receives the key afterward.
            menuFragment.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        menuFragment.onConfigurationChanged(newConfig);
    }
}
