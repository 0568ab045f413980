/*
 * Shell screen for feedback: it inflates its layout, places a new FeedbackFragment in
 * content_frame, and forwards back presses and configuration changes to that fragment. The
 * fragment field is set in onCreate, so both forwards rely on onCreate having run.
 */
package com.lorrorex.courser.activity.feedback;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.fragment.feedback.FeedbackFragment;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.ra.R;

/**
 * 意见反馈首页
 */
public class FeedbackHomeActivity extends BaseActivity {
    public static final String JUMP_FROM_TEACHER_ROLE = "jumpFromTeacherRole";
    private BaseFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_activity);
        fragment = new FeedbackFragment();

        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the price of the transaction not being kept in that case.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commitAllowingStateLoss();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment is told of back first; the key still goes on to super, so the fragment
        // cannot stop it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This is reached only when the manifest lets the activity handle the change itself; the
        // fragment gets the new configuration after super has applied it.
        fragment.onConfigurationChanged(newConfig);
    }
}
