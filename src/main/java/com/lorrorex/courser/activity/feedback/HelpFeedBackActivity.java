/*
 * Hosts a HelpFeedBackFragment and hands it three values from the starting intent, a feedback
 * type, a video id and a title, as fragment arguments under the same keys the intent uses. Back
 * presses and configuration changes are forwarded to the fragment, and destruction is logged.
 */
package com.lorrorex.courser.activity.feedback;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.fragment.feedback.HelpFeedBackFragment;
import com.lorrorex.courser.util.MyLogger;
import com.lorrorex.ra.R;

public class HelpFeedBackActivity extends BaseActivity {

    /**
     * Each key names both the intent extra and the fragment argument, so callers and
     * HelpFeedBackFragment must use the same strings; the fields are public and not final.
     */
    public static String FEED_BACK_TYPE = "feedBackType";
    public static String VIDEO_ID = "video_id";
    public static String TITLE = "title";
    /**
     * Used as the feedback type when the intent carries no FEED_BACK_TYPE extra.
     */
    public int defaultFeedBackType = 5;

    private HelpFeedBackFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help_feed_back);
        //根据filetype获取TYPE然后组装。
        fragment = new HelpFeedBackFragment();
        int feedBackType = getIntent().getIntExtra(FEED_BACK_TYPE, defaultFeedBackType);
        // Without the extra, the video id is -1 and the title is null, and both are passed on
        // unchanged.
        int videoId = getIntent().getIntExtra(VIDEO_ID, -1);
        String title = getIntent().getStringExtra(TITLE);

        Bundle bundle = new Bundle();
        bundle.putInt(FEED_BACK_TYPE, feedBackType);
        bundle.putInt(VIDEO_ID, videoId);
        bundle.putString(TITLE, title);
        // Arguments are attached before the commit so the fragment has them when it is created.
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_help_feed_back, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment is told of back first; the key is then passed to super, so the fragment
            // cannot consume it.
            fragment.onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called only when the manifest lets this activity handle configuration changes; the
        // fragment gets the new configuration after super.
        fragment.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLogger.e("", "HelpFeedBackActivity onDestroy");
    }
}
