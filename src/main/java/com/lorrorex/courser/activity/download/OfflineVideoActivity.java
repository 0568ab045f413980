/*
 * Plays a downloaded video inside VideoPlayFragment and relays the fragment's fullscreen, close
 * and back callbacks to the window. For encrypted videos, it sets up the shared PlayerCertModel
 * and starts a presenter that receives this activity as its view. Playback begins only through
 * showLoadCertSucceed, which passes the intent's path, id and title to the fragment. Load errors
 * go back to the presenter, and the timeout dialog's Ok button retries the certificate load.
 */
package com.lorrorex.courser.activity.download;

import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

import com.lorrorex.courser.activity.course.CourseMainActivity;
import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.business.video.model.PlayerCertModel;
import com.lorrorex.courser.business.video.presenter.PlayerCertPresenter;
import com.lorrorex.courser.business.video.view.IPlayerCertView;
import com.lorrorex.courser.business.video.view.PlayerCertWarnDialog;
import com.lorrorex.courser.fragment.video.VideoPlayFragment;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.view.widget.ConfirmDialog;
import com.lorrorex.ra.R;

/**
 * 播放下载好的视频文件；加密的视频和课程页一样先取播放证书，取到后才播放；全屏时返回键先退出全屏
 */
public class OfflineVideoActivity extends BaseActivity implements VideoPlayFragment.PlayerCallbacks, IPlayerCertView {

    /**
     * These are the launching intent's extra keys; path, video id and title are read only when
     * playback starts.
     */
    public static final String EXTRA_PATH = "path";

    public static final String EXTRA_VIDEO_ID = "video_id";

    public static final String EXTRA_TITLE = "title";

    public static final String EXTRA_ENCRYPTED = "encrypted";

    private VideoPlayFragment fragment;

    /**
     * This stays null for unencrypted videos, and onDestroy uses that to decide whether the
     * model's listener must be cleared.
     */
    private PlayerCertPresenter certPresenter;

    private PlayerCertWarnDialog certWarnDialog;

    /**
     * Each showLoading call overwrites this reference, so dismissLoading closes only the most
     * recent dialog.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_contentframe);
        fragment = new VideoPlayFragment();
        fragment.setCallbacks(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        certWarnDialog = new PlayerCertWarnDialog(this);
        // A missing extra defaults to true, so a video is treated as encrypted unless it is
        // explicitly marked otherwise.
        if (getIntent().getBooleanExtra(EXTRA_ENCRYPTED, true)) {
            // The singleton model is configured before the presenter is created and asked to load.
            PlayerCertModel.getInstance().setUp(this, CourseMainActivity.signatureDigest(this), AppUtils.getVersionName(this), AppUtils.getAndroidDeviceId(this));
            certPresenter = new PlayerCertPresenter(this);
            certPresenter.loadCert();
        } else {
            // Unencrypted videos skip the certificate and call the success callback directly, so
            // both paths start playback the same way.
            showLoadCertSucceed();
        }
    }

    @Override
    protected void onDestroy() {
        if (certPresenter != null) {
            // The model is a shared singleton that outlives this activity, so its listener is
            // cleared here to stop results reaching the destroyed screen.
            PlayerCertModel.getInstance().setResultListener(null);
        }
        certWarnDialog.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first, for example to leave fullscreen, and the activity
        // closes only when it returns false.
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

    @Override
    public void showLoading() {
        loadingDialog = DialogUtils.dialogSigleProgress(this, true);
    }

    @Override
    public void dismissLoading() {
        // The null check covers a dismiss that arrives before any showLoading.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadCertSucceed() {
        fragment.setVideo(getIntent().getStringExtra(EXTRA_PATH), getIntent().getStringExtra(EXTRA_VIDEO_ID),
                getIntent().getStringExtra(EXTRA_TITLE));
    }

    @Override
    public void showLoadCertError(int errorCode, String message) {
        // The presenter decides from the code which dialog to show; the message is not used here.
        certPresenter.handleCertError(errorCode);
    }

    @Override
    public void dismissCertAuthErrorDialog() {
        certWarnDialog.dismissCertAuthErrorDialog();
    }

    @Override
    public void showCertAuthErrorDialog() {
        certWarnDialog.showCertAuthError(null);
    }

    @Override
    public void dismissCertTimeOutDialog() {
        certWarnDialog.dismissTimeOutDialog();
    }

    @Override
    public void showCertTimeOutDialog() {
        certWarnDialog.showTimeOutDialog(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onButtonClick(ConfirmDialog.DialogButton button) {
                // Only Ok retries the certificate load; any other button just closes the dialog
                // without playing.
                if (button == ConfirmDialog.DialogButton.Ok) {
                    certPresenter.loadCert();
                }
            }
        });
    }
}
