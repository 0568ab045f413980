/*
 * Hosts a VideoPlayView with a title bar and a back button. A video may be set before or after the
 * views exist: setVideo stores URL, code and title and plays at once if the player is built,
 * otherwise initViews starts it during onCreateView. onResume resumes the player and registers a
 * phone-call receiver, onPause pauses it and unregisters the receiver, and onDestroy releases it.
 * Orientation changes switch between a full-parent player with the title hidden and a 16:9 area
 * below the bar, and handleBackPressed uses the title's visibility to tell which mode is showing.
 */
package com.lorrorex.courser.fragment.video;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.util.MyLogger;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.player.VideoPlayView;
import com.lorrorex.ra.R;

import org.apache.http.util.TextUtils;

/*
 * 视频播放页面
 */
public class VideoPlayFragment extends BaseFragment {

    /**
     * Null until onCreateView; BackClickListener reads it directly to pause and release it.
     */
    VideoPlayView playView;

    /**
     * 视频资源地址
     */
    private String videoUrl;

    /**
     * Code and title travel with the URL into each play call; all three are set by setVideo.
     */
    private String videoCode;

    private String videoTitle;

    private TextView titleView;

    /**
     * Its visibility doubles as the fullscreen marker: GONE in landscape, read by
     * handleBackPressed.
     */
    View titleContainer;

    private View backContainer;

    /**
     * May be null; both listeners that use it check for null first.
     */
    PlayerCallbacks callbacks;

    /**
     * Registered for outgoing-call and phone-state broadcasts while resumed; receiverRegistered
     * records whether it is registered now.
     */
    private BroadcastReceiver callReceiver = new PhoneCallReceiver(this);
    private boolean receiverRegistered;

    private VideoPlayView.BarVisibilityListener barVisibilityListener = new FragmentBarVisibilityListener(this);

    /**
     * The values are always stored, so a call made before onCreateView takes effect when initViews
     * runs; after that the title and playback update immediately.
     */
    public void setVideo(String url, String code, String title) {
        this.videoCode = code;
        this.videoUrl = url;
        this.videoTitle = title;
        if (titleView != null) {
            titleView.setText(videoTitle);
        }
        if (playView != null) {
            playView.play(videoUrl, true, videoCode, videoTitle);
        }
    }

    /**
     * Requires onCreateView to have run, since titleView and playView are used without null
     * checks; the stored URL is kept.
     */
    public void resetPlayer() {
        titleView.setText("");
        playView.pause();
        playView.release();
    }

    public void setCallbacks(PlayerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_video_videoplayfragment, container, false);
        initViews(layout);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // playView exists here because onCreateView runs before onResume.
        playView.resume();
        registerCallReceiver();

    }

    @Override
    public void onPause() {
        // The player is paused and the receiver removed before super.onPause runs.
        playView.pause();
        ToastManager.getInstance().onDistroy();
        unregisterCallReceiver();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        playView.release();
        super.onDestroy();
    }

    /**
     * Returns true when the press is consumed: with the title GONE it only asks for portrait;
     * otherwise it releases the player and returns false, leaving the press to the caller.
     */
    public boolean handleBackPressed() {
        if (titleContainer.getVisibility() == View.GONE) {
            restorePortraitWindow();

            return true;
        } else {
            playView.release();
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any failure while re-laying out is printed only in debug builds and otherwise ignored.
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape makes the player fill its parent and hides the title bar; portrait
                // restores the sized area and shows the title.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                playView.setLayoutParams(params);
                playView.setFullScreen(true);
                titleContainer.setVisibility(View.GONE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                updatePlayerSize();
                playView.setFullScreen(false);
                titleContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            if (MyLogger.isDebug) {
                e.printStackTrace();
            }
        }
    }

    private void updatePlayerSize() {
        // 16:9 的播放区域高度
        int height = (int) (0.5625 * CourserApplication.getScreenWidth());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // 竖屏时播放区在标题栏下面
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.coursemain_bar_height);
        playView.setLayoutParams(params);
    }

    private void initViews(ViewGroup layout) {
        titleContainer = layout.findViewById(R.id.video_title_container);
        backContainer = layout.findViewById(R.id.video_back_container);
        backContainer.setOnClickListener(new BackClickListener(this));
        titleView = (TextView) layout.findViewById(R.id.video_title);
        titleView.setText(videoTitle);

        playView = (VideoPlayView) layout.findViewById(R.id.video_videoplayview);
        // The player always starts with the portrait geometry; the landscape layout comes only
        // from onConfigurationChanged.
        updatePlayerSize();

        playView.setOnScreenChangedListener(new FragmentScreenChangedListener(this));
        playView.setOnBarVisibleChangedListener(barVisibilityListener);

        // Playback starts here only if setVideo ran before the views existed; apache
        // TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(this.videoUrl)) {
            playView.play(videoUrl, true, videoCode, videoTitle);
        }
    }

    /**
     * The flag makes repeated onResume calls register the receiver only once.
     */
    private synchronized void registerCallReceiver() {
        if (!receiverRegistered) {
            IntentFilter intent_filter = new IntentFilter("android.intent.action.NEW_OUTGOING_CALL");
            intent_filter.addAction("android.intent.action.PHONE_STATE");
            getHostActivity().registerReceiver(callReceiver, intent_filter);
            receiverRegistered = true;
        }
    }

    private synchronized void unregisterCallReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the flag check keeps an unpaired call from crashing.
        if (callReceiver != null && receiverRegistered) {
            getHostActivity().unregisterReceiver(callReceiver);
            receiverRegistered = false;
        }
    }

    //恢复竖屏窗口
    private void restorePortraitWindow() {

        // Nothing happens when there is no host activity or it is finishing.
        if (getHostActivity() != null && !getHostActivity().isFinishing()) {
            WindowManager.LayoutParams attr = getHostActivity().getWindow().getAttributes();
            // Clearing only the fullscreen bit with &= ~ leaves every other window flag unchanged.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getHostActivity().getWindow().setAttributes(attr);
            getHostActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 播放页面的回调
     */
    public interface PlayerCallbacks {
        /**
         * Receives the player's fullscreen state through FragmentScreenChangedListener.
         */
        void onScreenChanged(boolean isFullscreen);

        void onClose();

        /**
         * Called by BackClickListener before the player is paused and released.
         */
        void onBackClicked();
    }
}
