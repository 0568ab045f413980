package com.lorrorex.courser.activity.download;

import android.os.Bundle;
import android.view.WindowManager;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.fragment.video.VideoPlayFragment;
import com.lorrorex.ra.R;

/**
 * 播放下载好的视频文件；全屏时返回键先退出全屏
 */
public class OfflineVideoActivity extends BaseActivity implements VideoPlayFragment.PlayerCallbacks {

    public static final String EXTRA_PATH = "path";

    public static final String EXTRA_VIDEO_ID = "video_id";

    public static final String EXTRA_TITLE = "title";

    private VideoPlayFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_contentframe);
        fragment = new VideoPlayFragment();
        fragment.setVideo(getIntent().getStringExtra(EXTRA_PATH), getIntent().getStringExtra(EXTRA_VIDEO_ID),
                getIntent().getStringExtra(EXTRA_TITLE));
        fragment.setCallbacks(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (!fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onScreenChanged(boolean isFullscreen) {
        if (isFullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onBackClicked() {
        finish();
    }
}
