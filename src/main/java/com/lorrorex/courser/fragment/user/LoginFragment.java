/*
 * Signs the user in either with phone number and password or with a WeChat, QQ or Weibo account
 * read through UMShareAPI, and both ways end in one POST sent by sendLogin. The listener objects
 * built in onCreateView and sendLogin call back into the package-private methods here, so fields
 * such as loginName, password, loginEnabled and canLogin are shared with them. After a successful
 * login the profile goes to SignInUser, and onSessionIdReceived starts the IM token and
 * collected-post requests, then closes the host activity 500 ms later. A package broadcast
 * receiver and a sticky EventBus subscription are held while the fragment lives and released in
 * onDestroy.
 */
package com.lorrorex.courser.fragment.user;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.volley.Request;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.PhoneNumEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.PushIdUploadHelper;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.CollectPostStateListData;
import com.lorrorex.courser.model.contact.TokenInfo;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 登录：手机号+密码（需勾选协议），或微信、QQ、微博登录；登录后取IM token和收藏帖子id
 */
public class LoginFragment extends BaseFragment {

    EditText loginNameEdit;
    EditText passwordEdit;
    CheckBox agreementCheckBox;
    Button loginButton;
    String loginName;
    String password;
    // 按钮是否可用，与loginButton一致
    boolean loginEnabled;
    // 请求进行中时为false，防止重复登录
    boolean canLogin = true;
    // 最近一次登录返回的status
    int loginStatus;
    Dialog progressDialog;
    InputMethodManager inputMethodManager;
    boolean goToHome;
    boolean skipFromPush;
    boolean weixinLoginEnabled;
    boolean qqLoginEnabled;
    private View weixinContainer;
    private View qqContainer;

    final LoginDialogListener dialogListener = new LoginDialogListener(this);
    /**
     * Holds this fragment; it is registered in onCreate and unregistered in onDestroy, so the two
     * calls must stay paired.
     */
    private final PackageChangedReceiver packageReceiver = new PackageChangedReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both navigation flags are read once at creation, so later changes in GlobalData do not
        // reach this page.
        goToHome = GlobalData.getInstance().isGoToHome();
        skipFromPush = GlobalData.getInstance().isSkipFromPush();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and a filter without this data scheme
        // would match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(packageReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_login, container, false);
        ((HeadBar) root.findViewById(R.id.login_headbar)).setOnHeadBarClickListener(new LoginHeadBarListener(this));
        loginNameEdit = (EditText) root.findViewById(R.id.login_name_edit);
        passwordEdit = (EditText) root.findViewById(R.id.login_password_edit);
        agreementCheckBox = (CheckBox) root.findViewById(R.id.login_agreement_checkbox);
        loginButton = (Button) root.findViewById(R.id.login_button);
        weixinContainer = root.findViewById(R.id.login_type_weixin_container);
        qqContainer = root.findViewById(R.id.login_type_qq_container);
        LoginTextWatcher watcher = new LoginTextWatcher(this);
        loginNameEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(watcher);
        agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckedListener(this));
        LoginClickListener clickListener = new LoginClickListener(this);
        loginButton.setOnClickListener(clickListener);
        root.findViewById(R.id.login_forget_password_tip).setOnClickListener(clickListener);
        weixinContainer.setOnClickListener(clickListener);
        qqContainer.setOnClickListener(clickListener);
        root.findViewById(R.id.login_type_weibo_container).setOnClickListener(clickListener);
        // Starts disabled; login() also refuses on its own unless loginEnabled is true.
        loginButton.setEnabled(false);
        // Called here because package broadcasts only report later changes, and the icons must
        // already reflect apps installed before the page opened.
        onPackageChanged();
        // Posted to the main handler instead of run now, so it runs after onCreateView has
        // returned.
        CourserApplication.getMainHandler().post(new SoftInputHider(this));
        EventBus.getDefault().registerSticky(this);
        return root;
    }

    @Override
    public void onDestroy() {
        // Must mirror the registrations in onCreate and onCreateView; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        context.unregisterReceiver(packageReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 注册页或绑定手机页选了“手机登录”时带回手机号（在本页打开前发出的也收到）
     */
    public void onEventMainThread(PhoneNumEvent event) {
        // Removing the sticky event stops it from being delivered again to a later sticky
        // subscriber, such as the next login page.
        EventBus.getDefault().removeStickyEvent(event);
        loginNameEdit.setText(event.phoneNumber);
        // The number is already filled in, so focus moves straight to the password.
        passwordEdit.requestFocus();
    }

    /**
     * 微信、QQ是否安装决定其登录入口是否可用
     */
    final void onPackageChanged() {
        weixinLoginEnabled = UMShareAPI.isInstall(context, SHARE_MEDIA.WEIXIN);
        qqLoginEnabled = UMShareAPI.isInstall(context, SHARE_MEDIA.QQ);
        // A missing app only dims its entry to 40% opacity; the click listener stays attached, and
        // the two flags record availability.
        weixinContainer.setAlpha(weixinLoginEnabled ? 1f : 0.4f);
        qqContainer.setAlpha(qqLoginEnabled ? 1f : 0.4f);
    }

    final void login() {
        // canLogin is cleared before the request is built, so a second tap during the same request
        // returns here.
        if (!loginEnabled || !canLogin) {
            return;
        }
        canLogin = false;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("telnum", loginName);
        // The typed password goes through AppUtils.getPassword before it is put into the form.
        params.put("password", AppUtils.getPassword(password));
        sendLogin(ApiUrls.LOGIN_URL, params);
    }

    final void loginWithPlatform(final SHARE_MEDIA platform) {
        // Checked here and again in onComplete: authorisation is asynchronous, so another login
        // may have started, or the fragment may have been detached, before the platform answers.
        if (!canLogin) {
            return;
        }
        UMShareAPI.getPlatformInfo(getHostActivity(), platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, Map<String, String> info) {
                if (!canLogin || getAttachedActivity() == null) {
                    return;
                }
                canLogin = false;
                HashMap<String, String> params = new HashMap<String, String>();
                // The enum name is lower-cased for the API, e.g. SHARE_MEDIA.WEIXIN becomes
                // weixin.
                params.put("platform", media.name().toLowerCase());
                params.put("uid", info.get("uid"));
                params.put("name", info.get("name"));
                // The server field is icon, filled from the SDK's iconurl key.
                params.put("icon", info.get("iconurl"));
                sendLogin(ApiUrls.THIRD_LOGIN_URL, params);
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable t) {
                // No toast if the fragment has already left its activity; canLogin stays as it
                // was, because this path never cleared it.
                if (getAttachedActivity() != null) {
                    showToast(R.string.login_platform_failed_tip, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    private void sendLogin(String url, HashMap<String, String> params) {
        progressDialog = DialogUtils.dialogSigleProgress(getHostActivity(), false);
        // Both login kinds share this POST; the URL template gets the app's API parameter, and the
        // fragment is passed along with the request to RequestManager.
        RequestManager.add(new GsonRequest<UserProfile>(Request.Method.POST, String.format(url, CourserApplication.getApiParam()),
                UserProfile.class, params, new LoginProfileListener(this), new LoginErrorListener(this)), this);
    }

    final void onLoginSuccess(UserProfile profile) {
        SignInUser.getInstance().setUserProfile(profile);
        // The push id is uploaded under the new user's id right after the profile is saved.
        PushIdUploadHelper.uploadPushId(getHostActivity(), profile.user_id);
        showToast(R.string.login_success_tip, ToastManager.TOAST_TYPE.DONE);
    }

    /**
     * 登录后取IM token和收藏帖子id，稍后关闭登录页
     */
    final void onSessionIdReceived(String sessionId) {
        SessionRequestErrorListener errorListener = new SessionRequestErrorListener(this);
        // The IM token and collected-post requests go out together and share one error listener;
        // neither waits for the other.
        RequestManager.add(new GsonRequest<TokenInfo>(String.format(ApiUrls.IM_TOKEN_URL, sessionId), TokenInfo.class,
                new LoginTokenListener(this), errorListener), this);
        RequestManager.add(new GsonRequest<CollectPostStateListData>(String.format(ApiUrls.COLLECT_POST_IDS_URL, sessionId),
                CollectPostStateListData.class, new CollectPostStateListener(this), errorListener), this);
        // The 500 ms close does not wait for either of the two responses above.
        CourserApplication.getMainHandler().postDelayed(new LoginDelayedTask(this), 500);
    }

    final void onCollectPostStateLoaded(CollectPostStateListData data) {
        // Hands the server's list of collected post ids to GlobalData.
        GlobalData.getInstance().setCollectPostIds(data.getPost_ids());
    }

    final void onLoginFailed() {
        showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * 登录成功后稍等再关闭，让提示显示出来
     */
    final void runDelayedTask() {
        // The delayed task can run after the fragment has been detached, so the activity is
        // checked first.
        if (getAttachedActivity() != null) {
            getAttachedActivity().finish();
        }
    }
}
