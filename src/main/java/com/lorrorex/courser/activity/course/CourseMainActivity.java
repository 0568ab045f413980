/*
 * Course page. onCreate loads the course detail for the intent's video_id, then branches. Live
 * courses log in to the live stream. Other courses get tabs, a danmaku index, download and either
 * a play URL or a buy button. Play path: requestRealVideo, onRealVideoLoaded, a player certificate
 * when encrypted, then playVideo with a confirmation on non-WiFi networks. Buy path: buy, a
 * confirm dialog, performConfirmedAction, onPayBuySuccess, pay finish, onPayFinishSuccess.
 * Requests are queued with this activity and cancelled in onDestroy. The play report and the bury
 * upload each happen at most once per page.
 */
package com.lorrorex.courser.activity.course;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.activity.pay.PayCompletedEvent;
import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.bean.MainActionEvent;
import com.lorrorex.courser.business.bury.BuryControl;
import com.lorrorex.courser.business.video.model.PlayerCertModel;
import com.lorrorex.courser.business.video.presenter.PlayerCertPresenter;
import com.lorrorex.courser.business.video.presenter.PlayingProblemPresenter;
import com.lorrorex.courser.business.video.view.IPlayerCertView;
import com.lorrorex.courser.business.video.view.PlayerCertWarnDialog;
import com.lorrorex.courser.config.CommonPrefs;
import com.lorrorex.courser.fragment.course.CourseCommentFragment;
import com.lorrorex.courser.fragment.course.CourseInfoFragment;
import com.lorrorex.courser.fragment.course.CourseTestFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ADData;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.HelpFeedBackResultData;
import com.lorrorex.courser.model.contact.LiveLoginData;
import com.lorrorex.courser.model.contact.PayBuyData;
import com.lorrorex.courser.model.contact.PayFinishData;
import com.lorrorex.courser.model.contact.RealVideoInfo;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ThreadPoolManager;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.course.DownloadIndicator;
import com.lorrorex.courser.view.course.DownloadStatusView;
import com.lorrorex.courser.view.player.LivePlayView;
import com.lorrorex.courser.view.shared.VideoViewSpace;
import com.lorrorex.courser.view.widget.ConfirmDialog;
import com.lorrorex.ra.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 课程页：播放器（点播或直播）、视频/文字两种模式、简介/评论/测试页签、购买、客服菜单、弹幕和播放证书
 */
public class CourseMainActivity extends BaseActivity implements IPlayerCertView {

    /** 课程id参数名称 */
    public static final String EXTRA_VIDEO_ID = "video_id";

    /**
     * One shared parser; the course JSON is parsed twice, first as ContractBase for the status and
     * then as Course.
     */
    private static final Gson gson = new Gson();

    /**
     * Until the detail loads, this may be a placeholder that holds only video_id.
     */
    Course course;

    LivePlayView videoPlayer;

    VideoViewSpace videoContainer;

    View videoModeLayout;

    View textModeLayout;

    EditText inputEditText;

    TextView wordCountText;

    /**
     * Feeds both the LengthFilter on the input and the counter's starting text.
     */
    final int maxInputLength = 200;

    InputMethodManager inputMethodManager;

    Dialog feedbackDialog;

    boolean isQQLaunched;

    boolean hasConfirmed;

    /**
     * Set in onPause only when the player was playing, so onResume resumes only playback the pause
     * interrupted.
     */
    boolean allowContinue;

    DownloadStatusView downloadStatusView;

    DownloadIndicator downloadIndicator;

    /** 视频的片头广告，下载视频时一起下载 */
    ADData adData;

    /** 播放区域（16:9）重新布局 */
    final Runnable videoLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            videoContainer.requestLayout();
        }
    };

    private ViewGroup textVideoContainer;

    private TextView titleView;

    private TextView buyButton;

    private TextView sendButton;

    /**
     * tabs and fragments share indices: 0 info, 1 comments, 2 test.
     */
    private final View[] tabs = new View[3];

    private final Fragment[] fragments = new Fragment[3];

    private ConfirmDialog confirmDialog;

    private Dialog loadingDialog;

    private PlayerCertPresenter certPresenter;

    private PlayerCertWarnDialog certWarnDialog;

    /** 已取得的播放地址，加载后是否直接播放 */
    private String videoUrl;

    /**
     * Stored with videoUrl so playVideo can run again later, from certificate success or after the
     * network confirmation.
     */
    private boolean playOnLoad;

    /**
     * The page-open time, passed as the start of the bury record.
     */
    private String openPageTime;

    /**
     * reportPlay sets it; sendBury uploads only once it is true.
     */
    private boolean playStarted;

    private boolean burySent;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.coursemain_back:
                    onBackPressed();
                    break;
                case R.id.coursemain_service:
                    showServiceMenu();
                    break;
                case R.id.coursemain_buy:
                    buy();
                    break;
                case R.id.coursemain_send:
                    sendFeedback();
                    break;
                case R.id.coursemain_download:
                    download();
                    break;
                default:
                    // Any other clicked view is matched to a tab by identity and opens that tab.
                    for (int i = 0; i < tabs.length; i++) {
                        if (tabs[i] == v) {
                            showTab(i);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_main);
        openPageTime = DateTimeUtils.getCurrentTime();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        videoModeLayout = findViewById(R.id.coursemain_video_mode_layout);
        textModeLayout = findViewById(R.id.coursemain_text_mode_layout);
        videoContainer = (VideoViewSpace) findViewById(R.id.coursemain_video_container);
        textVideoContainer = (ViewGroup) findViewById(R.id.coursemain_text_video);
        videoPlayer = (LivePlayView) findViewById(R.id.coursemain_player);
        titleView = (TextView) findViewById(R.id.coursemain_title);
        buyButton = (TextView) findViewById(R.id.coursemain_buy);
        sendButton = (TextView) findViewById(R.id.coursemain_send);
        inputEditText = (EditText) findViewById(R.id.coursemain_input);
        wordCountText = (TextView) findViewById(R.id.coursemain_word_count);
        tabs[0] = findViewById(R.id.coursemain_tab_info);
        tabs[1] = findViewById(R.id.coursemain_tab_comment);
        tabs[2] = findViewById(R.id.coursemain_tab_test);
        for (View tab : tabs) {
            tab.setOnClickListener(clickListener);
        }
        findViewById(R.id.coursemain_back).setOnClickListener(clickListener);
        findViewById(R.id.coursemain_service).setOnClickListener(clickListener);
        buyButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        downloadStatusView = (DownloadStatusView) findViewById(R.id.coursemain_download);
        downloadStatusView.setOnClickListener(clickListener);
        downloadIndicator = (DownloadIndicator) findViewById(R.id.coursemain_download_indicator);
        findViewById(R.id.coursemain_text_mode).setOnClickListener(new TextExpandClickListener(this));
        findViewById(R.id.coursemain_video_mode).setOnClickListener(new VideoExpandClickListener(this));
        // The emoji filter runs first, then the 200-character limit.
        inputEditText.setFilters(new InputFilter[]{new EmojiInputFilter(this), new InputFilter.LengthFilter(maxInputLength)});
        inputEditText.addTextChangedListener(new WordCountTextWatcher(this));
        wordCountText.setText(String.valueOf(maxInputLength));

        // A finished playback uploads the bury data; onDestroy tries again, and burySent stops a
        // second upload.
        videoPlayer.setOnPlayCompletionListener(new LivePlayView.OnPlayCompletionListener() {
            @Override
            public void onComplete() {
                sendBury();
            }
        });
        // When the live player reports that it finished, the live login is requested again to get
        // the current state.
        videoPlayer.setFinishNotifier(new LivePlayView.FinishNotifier() {
            @Override
            public void notifyFinished() {
                loadLive();
            }
        });
        videoPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // 播放出错时上报播放问题
                new PlayingProblemPresenter().uploadObject(null, null);
                return false;
            }
        });

        certWarnDialog = new PlayerCertWarnDialog(this);
        // The certificate model is set up with the signature digest, version name and device id
        // before the presenter that loads certificates is created.
        PlayerCertModel.getInstance().setUp(this, signatureDigest(this), AppUtils.getVersionName(this), AppUtils.getAndroidDeviceId(this));
        certPresenter = new PlayerCertPresenter(this);
        EventBus.getDefault().register(this);

        // GlobalData's selected course is reused only when its id matches the intent. For example,
        // intent 42 with selected course 17 gives a new Course with id 42 and a null title until
        // loadCourse returns.
        int videoId = getIntent().getIntExtra(EXTRA_VIDEO_ID, 0);
        course = GlobalData.getInstance().getSelectedCourse();
        if (course == null || course.video_id != videoId) {
            course = new Course();
            course.video_id = videoId;
        }
        titleView.setText(course.video_title);
        loadCourse();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从QQ客服回来时不自动续播
        if (allowContinue && !isQQLaunched) {
            videoPlayer.resumePlay();
        }
        isQQLaunched = false;
    }

    @Override
    protected void onPause() {
        // The state is read before pausing; onResume resumes only if it was Playing.
        allowContinue = videoPlayer.getPlayState() == LivePlayView.PlayState.Playing;
        if (allowContinue) {
            videoPlayer.pausePlay();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        RequestManager.cancel(this);
        // The listener is detached and the player released before sendBury, which still uploads if
        // playback started and no upload has happened yet.
        PlayerCertModel.getInstance().setResultListener(null);
        certWarnDialog.release();
        videoPlayer.release();
        sendBury();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves landscape, then leaves text mode through the video-mode button's own
        // click handler, and only then closes the page.
        if (videoPlayer.isLandscape()) {
            videoPlayer.setLandscape(false);
        } else if (textModeLayout.getVisibility() == View.VISIBLE) {
            findViewById(R.id.coursemain_video_mode).performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the header and the lower area, leaving the player.
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        findViewById(R.id.coursemain_header).setVisibility(landscape ? View.GONE : View.VISIBLE);
        findViewById(R.id.coursemain_below).setVisibility(landscape ? View.GONE : View.VISIBLE);
    }

    public void onEventMainThread(MainActionEvent event) {
        // Another page can ask for a purchase, but only when the event key equals this course's id
        // as a string.
        if (event.type == MainActionEvent.ActionType.Buy && String.valueOf(course.video_id).equals(event.getEventKey())) {
            buy();
        }
    }

    private void loadCourse() {
        String url = String.format(ApiUrls.URL_COURSE_DETAIL, course.video_id, SignInUser.getInstance().getSessionId());
        RequestManager.add(new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                onCourseLoaded(json);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(NetworkErrorMessages.getErrorMessage(error, CourseMainActivity.this), ToastManager.TOAST_TYPE.ERROR);
            }
        }), this);
    }

    private void onCourseLoaded(String json) {
        // If handleStatus takes the status, nothing else happens. A non-success shows error_info.
        // Only a success is parsed again as the full Course and stored globally.
        ContractBase base = gson.fromJson(json, ContractBase.class);
        if (CommonResponseHandler.handleStatus(this, base.status, base.error_info)) {
            return;
        }
        if (!base.isSeccuss()) {
            showToast(base.error_info, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        course = gson.fromJson(json, Course.class);
        GlobalData.getInstance().setSelectedCourse(course);
        titleView.setText(course.video_title);
        if (course.video_cover != null) {
            videoPlayer.setPoster(course.video_cover.url);
        }
        // Live courses stop here: there are no tabs, danmaku, download or buy button.
        if (course.live_id > 0) {
            loadLive();
            return;
        }
        findViewById(R.id.coursemain_tabs).setVisibility(View.VISIBLE);
        showTab(0);
        // For id 42 the index URL is danmaMetaFileUrl + "42.index", saved as <danmaku
        // path>/42/42.index. mkdirs runs first because FileOutputStream needs the folder to exist.
        if (!TextUtils.isEmpty(course.danmaMetaFileUrl)) {
            String dir = FilePathManager.getVideoDanmakuPath() + course.video_id + "/";
            new File(dir).mkdirs();
            RequestManager.add(new FileRequest(course.danmaMetaFileUrl + course.video_id + ".index", dir + course.video_id + ".index",
                    new MetaFileResponseListener(this), new NoOpErrorListener(this)), this);
        }
        showDownload();
        // Free or bought courses request the play URL right away; others show the price on the buy
        // button and a tip in the player.
        if (course.bought || course.video_price == 0) {
            requestRealVideo(course.video_id, new RealVideoResponseListener(this, course.video_id, 0, true),
                    new RealVideoErrorListener(this, course.video_id));
        } else {
            buyButton.setText(getString(R.string.coursemain_buy, course.video_price));
            buyButton.setVisibility(View.VISIBLE);
            videoPlayer.showTip(getString(R.string.coursemain_buy_to_watch), false);
        }
    }

    /** 免费或已购买、有下载地址的课程显示下载，并取视频的广告 */
    private void showDownload() {
        // Called after loading and again after purchase. The ad is fetched only when the download
        // URL is present, and a failed ad fetch is silent.
        if ((course.bought || course.video_price == 0) && !TextUtils.isEmpty(course.videoDownloadUrl)) {
            downloadStatusView.setVisibility(View.VISIBLE);
            RequestManager.add(new GsonRequest<ADData>(String.format(ApiUrls.URL_VIDEO_AD, course.video_id), ADData.class, new Response.Listener<ADData>() {
                @Override
                public void onResponse(ADData data) {
                    adData = data;
                }
            }, new SilentErrorListener(this)), this);
        }
    }

    /**
     * Fragments restored after recreation are found by tag "tab" + i before any are created. For
     * example, the first showTab(0) adds CourseInfoFragment as "tab0", and a later showTab(2)
     * hides "tab0" and adds CourseTestFragment as "tab2". commitAllowingStateLoss lets this run
     * from a network callback after state is saved.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            if (fragments[i] == null) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            if (fragments[i] != null && i != index) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new CourseInfoFragment() : index == 1 ? new CourseCommentFragment() : new CourseTestFragment();
            transaction.add(R.id.coursemain_content, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
    }

    private void requestRealVideo(int videoId, Response.Listener listener, Response.ErrorListener errorListener) {
        // The second URL argument is always 0 here.
        String url = String.format(ApiUrls.URL_REAL_VIDEO, videoId, 0, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<RealVideoInfo>(url, RealVideoInfo.class, listener, errorListener), this);
    }

    /**
     * 取得播放地址；加密的视频先取播放证书
     */
    void onRealVideoLoaded(RealVideoInfo info, int videoId, int lineId, boolean autoPlay, int position) {
        if (CommonResponseHandler.handleStatus(this, info.status, info.error_info)) {
            return;
        }
        if (!info.isSeccuss()) {
            showToast(info.error_info, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        // Keeps the URL and the play choice for playVideo. Encrypted courses play only after
        // showLoadCertSucceed.
        videoUrl = info.video_url;
        playOnLoad = autoPlay;
        if (course.encrypted) {
            certPresenter.loadCert();
        } else {
            playVideo();
        }
    }

    void onRealVideoFailure(VolleyError error, int videoId) {
        showToast(NetworkErrorMessages.getErrorMessage(error, this), ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * 不是WiFi时先确认，确认前只准备不播放
     */
    private void playVideo() {
        // On a non-WiFi network, before confirmation, the URL is set without playing and a dialog
        // asks first. continueAfterConfirm runs this same check again, so hasConfirmed must be
        // true by then or the dialog returns.
        if (playOnLoad && !hasConfirmed && !isWifi()) {
            videoPlayer.setVideoUrl(videoUrl, false);
            confirmDialog = DialogUtils.dialogMessage(this, null, getString(R.string.coursemain_mobile_network), new CourseDialogOkListener(this));
            return;
        }
        videoPlayer.setVideoUrl(videoUrl, playOnLoad);
        if (playOnLoad) {
            reportPlay();
        }
    }

    private boolean isWifi() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network counts as not WiFi.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    void closeConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    void continueAfterConfirm() {
        playVideo();
    }

    /**
     * 播放上报和播放埋点的开始，每页一次
     */
    private void reportPlay() {
        // Reached from both on-demand and live playback; the flag limits the start bury and the
        // play report to one per page.
        if (playStarted) {
            return;
        }
        playStarted = true;
        BuryControl.getInstance().sentStartClick(openPageTime, SignInUser.getInstance().getUserId(), course.video_id, DateTimeUtils.getCurrentTime());
        String url = String.format(ApiUrls.URL_VIDEO_PLAY, course.video_id, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<ContractBase>(url, ContractBase.class, new ContractResponseListener(this), new SilentErrorListener(this)), this);
    }

    private void sendBury() {
        if (playStarted && !burySent) {
            burySent = true;
            BuryControl.getInstance().startSentService();
        }
    }

    private void loadLive() {
        String url = String.format(ApiUrls.URL_LIVE_LOGIN, course.live_id, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<LiveLoginData>(url, LiveLoginData.class, new Response.Listener<LiveLoginData>() {
            @Override
            public void onResponse(LiveLoginData data) {
                onLiveLoaded(data);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(NetworkErrorMessages.getErrorMessage(error, CourseMainActivity.this), ToastManager.TOAST_TYPE.ERROR);
            }
        }), this);
    }

    private void onLiveLoaded(LiveLoginData data) {
        // Not-started and finished live states are checked before isSeccuss, so they show their
        // own tips instead of a toast.
        if (CommonResponseHandler.handleStatus(this, data.status, data.error_info)) {
            return;
        }
        if (data.isVideoLiveNotStarted()) {
            videoPlayer.showTip(getString(R.string.coursemain_live_not_started), false);
        } else if (data.isVideoLiveFinished()) {
            videoPlayer.showTip(getString(R.string.coursemain_live_finished), false);
        } else if (!data.isSeccuss()) {
            showToast(data.error_info, ToastManager.TOAST_TYPE.ERROR);
        } else {
            videoPlayer.setLiveUrls(data.getLiveUrls());
            reportPlay();
        }
    }

    /**
     * 未登录先登录；钻石不够或只能付款时提示充值，否则确认后用钻石购买
     */
    private void buy() {
        // Checks run in order: sign-in, then a zero diamond price, which means a money-only
        // prompt, then the diamond balance, then a confirmation. For example, a price of 30
        // diamonds with a balance of 20 shows the recharge prompt.
        if (!SignInUser.getInstance().isSignIn()) {
            DialogUtils.dialogSigleButtonMessage(this, null, getString(R.string.coursemain_sign_in_to_buy), new ExitConfirmListener(this));
        } else if (course.real_diamond_price == 0) {
            DialogUtils.dialogMessage(this, null, getString(R.string.coursemain_pay_prompt, course.video_price), new RechargeDialogListener(this));
        } else if (SignInUser.getInstance().getUserProfile().diamond_balance < course.real_diamond_price) {
            DialogUtils.dialogMessage(this, null, getString(R.string.coursemain_recharge_prompt, course.real_diamond_price), new RechargeDialogListener(this));
        } else {
            DialogUtils.dialogMessage(this, null, getString(R.string.coursemain_buy_confirm, course.real_diamond_price), new ConfirmActionListener(this));
        }
    }

    /**
     * The first pay step posts video_id. The listener also gets the recharge title and description
     * strings built here.
     */
    void performConfirmedAction() {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", String.valueOf(course.video_id));
        String price = String.valueOf(course.real_diamond_price);
        RequestManager.add(new GsonRequest<PayBuyData>(Request.Method.POST, String.format(ApiUrls.URL_PAY_BUY, SignInUser.getInstance().getSessionId()),
                PayBuyData.class, params, new PayBuyResponseListener(this, course.video_id, course.real_diamond_price,
                getString(R.string.coursemain_recharge_title), getString(R.string.coursemain_recharge_for, price, course.video_title)),
                new PayBuyErrorListener(this, course.video_id)), this);
    }

    /**
     * The second pay step posts the server trade number from the first.
     */
    void onPayBuySuccess(int requestId, String serverTradeNo) {
        Map<String, String> params = new HashMap<>();
        params.put("server_trade_no", serverTradeNo);
        RequestManager.add(new GsonRequest<PayFinishData>(Request.Method.POST, String.format(ApiUrls.URL_PAY_FINISH, SignInUser.getInstance().getSessionId()),
                PayFinishData.class, params, new PayFinishResponseListener(this, requestId), new PayFinishErrorListener(this, requestId)), this);
    }

    void onPayBuyFailure(int requestId) {
        showToast(getString(R.string.coursemain_buy_failed), ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * 购买完成：更新余额，通知列表刷新，取购买到的视频的播放地址，重取课程详情里购买后才有的下载地址
     */
    void onPayFinishSuccess(int realVideoId, int requestId, int diamondBalance) {
        // Marks the course bought and stores the new diamond balance before other pages are told
        // through PayCompletedEvent.
        course.bought = true;
        SignInUser.getInstance().setUserDiamondBalance(diamondBalance);
        buyButton.setVisibility(View.GONE);
        videoPlayer.showTip(getString(R.string.coursemain_buy_success), true);
        EventBus.getDefault().post(new PayCompletedEvent());
        requestRealVideo(realVideoId, new RealVideoSimpleResponseListener(this, realVideoId), new RealVideoSimpleErrorListener(this, realVideoId));
        // Only videoDownloadUrl is copied from the fresh detail. showDownload then passes its
        // bought check and shows the download button.
        String url = String.format(ApiUrls.URL_COURSE_DETAIL, course.video_id, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<Course>(url, Course.class, new Response.Listener<Course>() {
            @Override
            public void onResponse(Course bought) {
                course.videoDownloadUrl = bought.videoDownloadUrl;
                showDownload();
            }
        }, new SilentErrorListener(this)), this);
    }

    void onPayFinishFailure(int requestId) {
        showToast(getString(R.string.coursemain_buy_failed), ToastManager.TOAST_TYPE.ERROR);
    }

    void enterTextMode() {
        // The same player view moves into the text-mode container; a view can have only one
        // parent, so it is removed first.
        videoContainer.removeView(videoPlayer);
        textVideoContainer.addView(videoPlayer);
    }

    void enterVideoMode() {
        textVideoContainer.removeView(videoPlayer);
        // Posting to the main handler hides the keyboard after the current event finishes.
        CourserApplication.getMainHandler().post(new SoftInputHider(this));
    }

    void onTextExpandClick(EditText editText) {
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, 0);
    }

    void onInputChanged() {
        // Send is enabled only for text that is not blank after trimming.
        sendButton.setEnabled(inputEditText.getText().toString().trim().length() > 0);
    }

    /**
     * 文字模式下把写的问题作为这个视频的反馈提交
     */
    private void sendFeedback() {
        if (!SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(this);
            return;
        }
        feedbackDialog = DialogUtils.dialogSigleProgress(this, false);
        Map<String, String> params = new HashMap<>();
        // The trimmed text is sent. On success, feedBackSendResultSuccessProc clears the input and
        // hides the keyboard.
        params.put("content", inputEditText.getText().toString().trim());
        String url = String.format(ApiUrls.URL_COURSE_FEEDBACK, course.video_id, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<HelpFeedBackResultData>(Request.Method.POST, url, HelpFeedBackResultData.class, params,
                new FeedBackResponseListener(this, this), new ErrorToastListener(this)), this);
    }

    void feedBackSendResultSuccessProc(HelpFeedBackResultData data) {
        feedbackDialog.dismiss();
        inputEditText.setText("");
        showToast(getString(R.string.coursemain_feedback_sent), ToastManager.TOAST_TYPE.DONE);
        CourserApplication.getMainHandler().post(new SoftInputHider(this));
    }

    void feedBackSendResultErrorProc(String message) {
        feedbackDialog.dismiss();
        showToast(message, ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * 客服菜单：频道报错、频道反馈、QQ客服、电话客服；点任一项先关闭菜单
     */
    private void showServiceMenu() {
        // The menu is a bottom, full-width dialog. The wrapper dismisses it before forwarding the
        // click, which covers the cancel id too.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_course_service_menu);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ServiceClickListener serviceClickListener = new ServiceClickListener(this);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                serviceClickListener.onClick(v);
            }
        };
        int[] ids = {R.id.view_custom_selector_first, R.id.view_custom_selector_second, R.id.view_custom_selector_third,
                R.id.view_custom_selector_fourth, R.id.view_selector_dialog_cancel};
        for (int id : ids) {
            dialog.findViewById(id).setOnClickListener(listener);
        }
        dialog.show();
    }

    void callService() {
        String phone = getString(R.string.coursemain_service_phone);
        // The number comes from a string resource and is dialled as a "tel:" URI only after
        // confirmation.
        DialogUtils.dialogMessage(this, null, getString(R.string.coursemain_service_phone_confirm, phone), new DialActionListener(this, "tel:" + phone));
    }

    void showToast(String text, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, text, type);
    }

    /**
     * 下载视频：先登录；已加入下载时打开下载列表；有外置SD卡时先选存储位置
     */
    private void download() {
        // Sign-in comes first. A selected status view means the video is already queued, so the
        // download list opens. Otherwise the storage location is chosen.
        if (!SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(this);
        } else if (downloadStatusView.isSelected()) {
            CourseNavigator.openDownloads(this);
        } else if (FilePathManager.getDownloadPath(true) == null) {
            CommonPrefs.getInstance(this).setExtSdcard(false);
            new DownloadStartListener(this).finish();
        } else {
            DialogUtils.dialogTwoSelectView(this, R.string.download_storage_phone, R.string.download_storage_sdcard, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() != R.id.view_selector_dialog_cancel) {
                        // The second option selects the SD card and the first selects the phone.
                        // Cancel neither saves nor starts.
                        CommonPrefs.getInstance(CourseMainActivity.this).setExtSdcard(v.getId() == R.id.view_custom_selector_second);
                        new DownloadStartListener(CourseMainActivity.this).finish();
                    }
                }
            });
        }
    }

    /** 开始下载前记下下载事件 */
    void prepareDownload() {
        CourserApplication.getAnalytics().onEvent("VideoDownload");
    }

    void onDanmakuIndexDownloaded() {
        // The index file is read on a pool thread.
        ThreadPoolManager.getInstance().addAsyncTask(new DanmakuIndexLoader(this));
    }

    /**
     * 下载一个弹幕包，下载后读出交给播放器
     */
    void tryToDownloadFile(String url, String name, int type) {
        // For course 42 and name "a", the pack is saved as <danmaku path>/42/42_a.meta and then
        // given to MetaDownloadResponseListener with its type.
        String prefix = FilePathManager.getVideoDanmakuPath() + course.video_id + "/";
        RequestManager.add(new FileRequest(url, prefix + course.video_id + "_" + name + ".meta",
                new MetaDownloadResponseListener(this, prefix, name, type), new NoOpErrorListener(this)), this);
    }

    void loadDanmakuPack(String path, int type) {
        ThreadPoolManager.getInstance().addAsyncTask(new DanmakuLoadRunnable(this, path, type));
    }

    /**
     * 签名证书的摘要，取播放证书时用
     */
    public static String signatureDigest(Context context) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is used. No signatures, or a package-not-found error, give
            // an empty string.
            return signatures == null || signatures.length == 0 ? "" : AppUtils.getPassword(signatures[0].toCharsString());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void showLoading() {
        loadingDialog = DialogUtils.dialogSigleProgress(this, true);
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadCertSucceed() {
        playVideo();
    }

    /**
     * A tip is shown in the player, and the presenter decides what the error code leads to.
     */
    @Override
    public void showLoadCertError(int errorCode, String message) {
        videoPlayer.showTip(getString(R.string.coursemain_cert_failed), false);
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
        // Ok retries loading the certificate; other buttons only close the dialog.
        certWarnDialog.showTimeOutDialog(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onButtonClick(ConfirmDialog.DialogButton button) {
                if (button == ConfirmDialog.DialogButton.Ok) {
                    certPresenter.loadCert();
                }
            }
        });
    }

    /**
     * 把应答写进文件的下载请求
     */
    private static class FileRequest extends Request<File> {

        private final File file;

        private final Response.Listener listener;

        /**
         * Caching is off, so each call downloads again and overwrites the target file.
         */
        FileRequest(String url, String path, Response.Listener listener, Response.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
            file = new File(path);
            this.listener = listener;
            setShouldCache(false);
        }

        @Override
        protected Response<File> parseNetworkResponse(NetworkResponse response) {
            // Runs on a Volley worker thread and writes the whole body to the file, replacing any
            // older content. An IOException becomes an error response, so the error listener runs
            // instead. No cache entry is returned.
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(response.data);
                } finally {
                    out.close();
                }
                return Response.success(file, null);
            } catch (IOException e) {
                return Response.error(new VolleyError(e));
            }
        }

        @Override
        protected void deliverResponse(File response) {
            listener.onResponse(response);
        }
    }
}
