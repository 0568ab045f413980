/*
 * Second registration step: the user enters a nickname and a password. submit posts the password
 * for the user id from the step-one profile, and onSessionCreated receives the new session id.
 * That method stores the user in SignInUser, asks RongCloudModel for the IM token and posts the
 * nickname, so the password and nickname requests run one after the other, the second needing the
 * session id from the first. onSettingFinished opens the registration guide and closes this page.
 */
package com.lorrorex.courser.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.activity.user.RegisterGuideActivity;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.RongCloudModel;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.SessionInfo;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

import java.util.HashMap;

/**
 * 注册第二步：设置昵称和密码；设好密码即登录，然后进入注册引导
 */
public class RegisterSettingFragment extends BaseFragment {

    /** 注册接口返回的UserProfile */
    public static final String EXTRA_PROFILE = "profile";

    private HeadBar headBar;
    TextView nicknameTipView;
    TextView passwordTipView;
    String nickname;
    String password;
    boolean isNicknameValid;
    boolean isPasswordValid;
    private UserProfile profile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The profile comes from the fragment arguments; the user id, and later the session id,
        // are kept on it.
        profile = getArguments().getParcelable(EXTRA_PROFILE);
        View root = inflater.inflate(R.layout.fragment_user_register_setting, container, false);
        headBar = (HeadBar) root.findViewById(R.id.register_setting_headbar);
        nicknameTipView = (TextView) root.findViewById(R.id.register_setting_nickname_tip);
        passwordTipView = (TextView) root.findViewById(R.id.register_setting_password_tip);
        ((EditText) root.findViewById(R.id.register_setting_nickname)).addTextChangedListener(new RegisterSettingNicknameWatcher(this));
        ((EditText) root.findViewById(R.id.register_setting_password)).addTextChangedListener(new RegisterSettingPasswordWatcher(this));
        headBar.setOnHeadBarClickListener(new RegisterSettingHeadBarListener(this));
        // Run once at start, so the Done label shows the disabled colour before any input.
        updateSubmitState();
        return root;
    }

    /**
     * 昵称和密码都合格时右上角“完成”才显示为可点
     */
    final void updateSubmitState() {
        // Only the colour changes and the label stays clickable, which is why submit checks both
        // flags again.
        headBar.getRightTextView().setTextColor(getResources().getColor(isNicknameValid && isPasswordValid
                ? R.color.header_bar_text_color_selector : R.color.header_disenable_color));
    }

    final void submit() {
        if (!isNicknameValid || !isPasswordValid) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // The account already exists from step one, so the password is tied to its user_id rather
        // than to the phone number.
        params.put("user_id", profile.user_id);
        params.put("password", AppUtils.getPassword(password));
        RequestManager.add(new GsonRequest<SessionInfo>(Request.Method.POST, String.format(ApiUrls.REGISTER_PASSWORD_URL, CourserApplication.getApiParam()),
                SessionInfo.class, params, new RegisterSettingSessionListener(this), new RegisterSettingErrorListener(this)), this);
    }

    /**
     * 已登录：保存资料、取IM token，再提交昵称
     */
    final void onSessionCreated(String sessionId) {
        // The session id is written onto the profile before it is stored, so SignInUser receives
        // it with the profile.
        profile.session_id = sessionId;
        SignInUser.getInstance().setUserProfile(profile);
        // Started only after the user has been stored in SignInUser.
        RongCloudModel.getInstance().getHttpToken();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_name", nickname);
        // The nickname goes out with the new session id in the URL, so it is only sent after the
        // password step has succeeded.
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, String.format(ApiUrls.PROFILE_UPDATE_URL, sessionId),
                ContractBase.class, params, new RegisterSettingContractListener(this), new RegisterSettingRequestErrorListener(this)), this);
    }

    final void onSessionFailed() {
        showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * 昵称没设成时在注册引导里再设
     */
    final void onSettingFinished() {
        startActivity(new Intent(getHostActivity(), RegisterGuideActivity.class));
        getHostActivity().finish();
    }
}
