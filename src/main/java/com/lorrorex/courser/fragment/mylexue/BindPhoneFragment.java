/*
 * Binds a phone number to the signed-in account in three network steps. After the confirm dialog
 * calls bindPhone, a verify code is requested for phoneNumber, and the code listeners route the
 * outcome back here. onBindPhoneSuccess then opens RegisterAndLoginActivity in verify mode with
 * the number. When that screen returns RESULT_OK for REQUEST_VERIFY, the profile is fetched again,
 * and onBindSuccess stores it and closes the host activity. phoneNumber, phoneEditText and
 * progressDialog are package-visible so the listener classes in this package can reach them.
 */
package com.lorrorex.courser.fragment.mylexue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

import analytics.Analytics;

/**
 * 绑定手机：输入手机号确认后发验证码，验证通过后重新拉取资料
 */
public class BindPhoneFragment extends BaseFragment {

    /**
     * Request code matched in onActivityResult; any other code, or a result other than RESULT_OK,
     * leaves the screen as it is.
     */
    private static final int REQUEST_VERIFY = 1;

    final Analytics eventTracker = CourserApplication.getAnalytics();
    EditText phoneEditText;
    /**
     * Several steps read this number: the code request, the extra passed to the verify screen, and
     * the sign-in prefill sent by the already-registered dialog.
     */
    String phoneNumber;
    Dialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mylexue_bind_phone, container, false);
        ((HeadBar) root.findViewById(R.id.bind_phone_headbar)).setOnHeadBarClickListener(new BindPhoneHeadBarListener(this));
        phoneEditText = (EditText) root.findViewById(R.id.bind_phone_input);
        return root;
    }

    /**
     * 给输入的手机号发验证码
     */
    final void bindPhone() {
        progressDialog = DialogUtils.dialogSigleProgress(getHostActivity(), false);
        // The number and the session id both go into the URL, and the request is tagged with this
        // fragment. BindPhoneCodeListener and BindPhoneCodeErrorListener handle the outcome, not
        // this method.
        RequestManager.add(new GsonRequest<ContractBase>(String.format(ApiUrls.BIND_PHONE_VERIFY_CODE_URL, phoneNumber,
                SignInUser.getInstance().getSessionId()), ContractBase.class, new BindPhoneCodeListener(this),
                new BindPhoneCodeErrorListener(this)), this);
    }

    /**
     * 验证码已发出，去验证
     */
    final void onBindPhoneSuccess() {
        Intent intent = new Intent(getHostActivity(), RegisterAndLoginActivity.class);
        intent.putExtra(RegisterAndLoginActivity.TYPE_KEY, RegisterAndLoginActivity.TYPE_BIND_PHONE_VERIFY);
        intent.putExtra(BindPhoneVerifyFragment.EXTRA_PHONE, phoneNumber);
        startActivityForResult(intent, REQUEST_VERIFY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_VERIFY && resultCode == Activity.RESULT_OK) {
            progressDialog = DialogUtils.dialogSigleProgress(getHostActivity(), false);
            // The bind itself finished on the verify screen, so here only the profile is reloaded
            // and handed to the profile listeners.
            RequestManager.add(new GsonRequest<UserProfile>(String.format(ApiUrls.USER_PROFILE_URL, SignInUser.getInstance().getSessionId()),
                    UserProfile.class, new BindPhoneProfileListener(this), new BindPhoneProfileErrorListener(this)), this);
        }
    }

    final void onBindSuccess(UserProfile profile) {
        // Stores the fresh profile in the shared SignInUser before the toast and finish().
        SignInUser.getInstance().setUserProfile(profile);
        showToast(R.string.bind_phone_success_tip, ToastManager.TOAST_TYPE.DONE);
        getHostActivity().finish();
    }

    final void onEmptyResponse() {
        showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * Called after a delay by BindPhoneShowSoftInputTask, once the Cancel path has cleared and
     * focused phoneEditText.
     */
    final void showSoftInput() {
        ((InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(phoneEditText, 0);
    }
}
