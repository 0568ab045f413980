/*
 * First registration step: the user has an SMS code sent to a phone number, then submits the
 * number and the code to create the account. updateRegisterButtonState combines hasPhoneInput,
 * hasCodeInput, codeSent, canSendCode and the check box into the enabled states of the two
 * buttons. After each successful send, a 60-second CountDownTimer blocks resending. Once the
 * account exists, the same activity is opened in setting mode with the returned profile, and this
 * page's activity finishes.
 */
package com.lorrorex.courser.fragment.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.StringUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

import java.util.HashMap;

/**
 * 注册第一步：手机号+短信验证码（需勾选协议），通过后设置昵称和密码
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set from getActivity() in onCreateView; used for the dialogs and for the input method
     * service.
     */
    Context context;
    EditText phoneEditText;
    private EditText codeEditText;
    private CheckBox agreementCheckBox;
    private Button sendCodeButton;
    Button nextButton;
    private TextView errorTipView;
    Dialog loadingDialog;
    // 输入框中的手机号
    String phoneInput;
    // 发送验证码时的手机号
    String phoneNumber;
    boolean hasPhoneInput;
    boolean hasCodeInput;
    // 验证码已发送
    boolean codeSent;
    /**
     * False from a successful send until the countdown finishes.
     */
    private boolean canSendCode = true;
    /**
     * Created once per view; start() is called on each successful send.
     */
    private CountDownTimer countDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View root = inflater.inflate(R.layout.fragment_user_register, container, false);
        ((HeadBar) root.findViewById(R.id.register_headbar)).setOnHeadBarClickListener(new RegisterHeadBarListener(this));
        phoneEditText = (EditText) root.findViewById(R.id.register_phone_input);
        codeEditText = (EditText) root.findViewById(R.id.register_code_input);
        agreementCheckBox = (CheckBox) root.findViewById(R.id.register_agreement_checkbox);
        sendCodeButton = (Button) root.findViewById(R.id.register_send_code_button);
        nextButton = (Button) root.findViewById(R.id.register_next_button);
        errorTipView = (TextView) root.findViewById(R.id.register_error_tip);
        phoneEditText.addTextChangedListener(new RegisterPhoneWatcher(this));
        codeEditText.addTextChangedListener(new RegisterCodeWatcher(this));
        agreementCheckBox.setOnCheckedChangeListener(new RegisterCheckChangeListener(this));
        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // 60 s in total, ticking every second; the button shows the whole seconds left, e.g. 45300
        // ms left shows 45.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText(String.format(getResources().getString(R.string.register_verify_resend_tip), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                sendCodeButton.setText(R.string.register_verify_resend);
                canSendCode = true;
                // Re-evaluated so the send button is enabled again right away if a phone number is
                // still entered.
                updateRegisterButtonState();
            }
        };
        updateRegisterButtonState();
        return root;
    }

    @Override
    public void onDetach() {
        // Stopped on detach, so no tick writes to the button after the fragment has left its
        // activity.
        countDownTimer.cancel();
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Only the send-code and next buttons use this listener, so any other id means next.
        if (v.getId() == R.id.register_send_code_button) {
            sendVerifyCode();
        } else {
            register();
        }
    }

    /**
     * 获取验证码按钮要有手机号且不在倒计时；下一步要已发验证码、填了验证码并勾选协议
     */
    final void updateRegisterButtonState() {
        sendCodeButton.setEnabled(hasPhoneInput && canSendCode);
        nextButton.setEnabled(codeSent && hasPhoneInput && hasCodeInput && agreementCheckBox.isChecked());
    }

    private void sendVerifyCode() {
        // The number is captured at send time; register() posts this value, not whatever the field
        // holds later.
        phoneNumber = phoneEditText.getText().toString();
        if (!StringUtils.isMobileNum(phoneNumber)) {
            showErrorTip("手机号格式错误");
            return;
        }
        // An empty string clears an earlier format error.
        showErrorTip("");
        // Stored globally before the request; ResetPasswordFragment reads the same GlobalData
        // value for its URL.
        GlobalData.getInstance().setRegisterPhoneNumber(phoneNumber);
        loadingDialog = DialogUtils.dialogSigleProgress(context, false);
        RequestManager.add(new GsonRequest<ContractBase>(String.format(ApiUrls.REGISTER_VERIFY_CODE_URL, phoneNumber, CourserApplication.getApiParam()),
                ContractBase.class, new RegisterRequestListener(this), new RegisterToastErrorListener(this)), this);
    }

    private void register() {
        // Hiding the keyboard is posted to the main handler and runs after this click returns.
        CourserApplication.getMainHandler().post(new RegisterHideKeyboardTask(this));
        loadingDialog = DialogUtils.dialogSigleProgress(context, false);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("telnum", phoneNumber);
        // The code is read from the field at submit time.
        params.put("verify_code", codeEditText.getText().toString());
        RequestManager.add(new GsonRequest<UserProfile>(Request.Method.POST, String.format(ApiUrls.REGISTER_URL, CourserApplication.getApiParam()),
                UserProfile.class, params, new RegisterProfileListener(this), new RegisterErrorListener(this)), this);
    }

    /**
     * 验证码已发出，开始60秒倒计时
     */
    final void onRequestSuccess() {
        codeSent = true;
        // Blocks resending until the countdown's onFinish sets it back.
        canSendCode = false;
        countDownTimer.start();
        showToast(R.string.register_code_sent_tip, ToastManager.TOAST_TYPE.DONE);
        codeEditText.requestFocus();
        updateRegisterButtonState();
    }

    final void onRequestFailed() {
        showErrorTip(getString(R.string.api_common_failed_tip));
    }

    /**
     * 账号已建，下一步设置昵称和密码
     */
    final void onRegisterSuccess(UserProfile profile) {
        Intent intent = new Intent(getHostActivity(), RegisterAndLoginActivity.class);
        intent.putExtra(RegisterAndLoginActivity.TYPE_KEY, RegisterAndLoginActivity.TYPE_REGISTER_SETTING);
        intent.putExtra(RegisterSettingFragment.EXTRA_PROFILE, profile);
        startActivity(intent);
        // The first step's activity is finished once the setting screen has been started.
        getHostActivity().finish();
    }

    final void showErrorTip(String text) {
        errorTipView.setText(text);
    }

    final void showKeyboard() {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(phoneEditText, 0);
    }
}
