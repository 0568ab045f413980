/*
 * Password reset screen driven by a phone number. The user enters the number, asks for a
 * verification code, then submits the code with a new password. The phone, code and password
 * validity flags feed updateResetButtonState, which enables the reset button only when all three
 * are true. sendVerifyCode and resetPassword check the input again, show a progress dialog and
 * queue a Volley request whose results go to separate listener classes. startCountDown blocks
 * further code requests for sixty seconds while the timer shows the seconds left on the send
 * button.
 */
package com.lorrorex.courser.fragment.user;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.StringUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.widget.EditTextWithSeePassword;
import com.lorrorex.ra.R;

import java.util.HashMap;

import org.apache.http.util.TextUtils;

public class ResetPhoneFragment extends BaseFragment {

    private HeadBar headBar;

    // 手机号
    EditText phoneInput;

    // 密码
    private EditTextWithSeePassword passwordInput;

    // 重置按钮
    private Button resetButton;

    // 验证码
    private EditText verifyCodeInput;

    // 重新获取验证码
    Button sendCodeButton;

    // 进度条
    Dialog progressDialog;

    // 用户输入手机号
    String phoneNumber;

    // 密码
    String password;

    // 验证码重发计时器
    private ResetPhoneResendTimer countDownTimer;

    // 倒计时时间
    private long countDownTotalMillis = 60 * 1000;

    /**
     * With the 60000 ms total above, the timer ticks once a second, so the label updates about
     * sixty times per countdown.
     */
    private long countDownIntervalMillis = 1 * 1000;

    /**
     * Gate for sendVerifyCode. It is false from startCountDown until the timer's onFinish, so only
     * one code can be requested per countdown.
     */
    boolean canSendCode = true;

    // 手机号是否正确
    boolean isPhoneValid = false;

    // 验证码是否正确
    boolean isCodeValid = false;

    // 密码是否正确
    boolean isPasswordValid = false;

    /*****************
     * Listener
     ******************/
    private View.OnClickListener clickListener = new ResetPhoneClickListener(this);

    // 是否符合手机号输入格式的监听
    private TextWatcher phoneWatcher = new ResetPhoneInputWatcher(this);

    // 是否符合验证码输入格式的监听
    private TextWatcher verifyCodeWatcher = new VerifyCodeInputWatcher(this);

    // 是否符合密码输入格式的监听
    private TextWatcher passwordWatcher = new PasswordInputWatcher(this);

    // headbar 相关监听
    private HeadBar.HeadBarListener headBarListener = new ResetPhoneHeadBarListener(this);

    /*
      UI 初始化相关
    */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_user_resetphonefragment, container, false);
        initViews(viewGroup);
        return viewGroup;
    }

    /**
     * Looks up the views, attaches the watchers, the head bar listener and one click listener
     * shared by both buttons, and builds the resend timer. The reset button starts disabled.
     */
    private void initViews(ViewGroup root) {
        headBar = (HeadBar) root.findViewById(R.id.register_phone_headbar);

        phoneInput = (EditText) root.findViewById(R.id.reset_phone_number);
        passwordInput = (EditTextWithSeePassword) root.findViewById(R.id.reset_password_input);
        resetButton = (Button) root.findViewById(R.id.reset_button);
        verifyCodeInput = (EditText) root.findViewById(R.id.reset_verify_code_input);
        sendCodeButton = (Button) root.findViewById(R.id.reset_send_verify_code);

        phoneInput.addTextChangedListener(phoneWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
        verifyCodeInput.addTextChangedListener(verifyCodeWatcher);

        headBar.setOnHeadBarClickListener(headBarListener);
        setResetButtonEnabled(false);

        // Built once here but only started by startCountDown; onDetach cancels it.
        countDownTimer = new ResetPhoneResendTimer(countDownTotalMillis, countDownIntervalMillis);

        // Icons the password field shows for its hidden and visible states, in that order.
        passwordInput.setVisibilityIcons(getResources().getDrawable(R.drawable.register_password_invisible_icon), getResources().getDrawable(R.drawable.register_password_visible_icon));
        resetButton.setOnClickListener(clickListener);
        sendCodeButton.setOnClickListener(clickListener);
    }

    /**
     * Example: phone and code valid but password not gives false, so the button stays disabled.
     */
    final void updateResetButtonState() {
        // 手机号、验证码、密码都正确时才可点击
        setResetButtonEnabled(isPhoneValid && isCodeValid && isPasswordValid);
    }

    private void setResetButtonEnabled(boolean isEnable) {
        if (isEnable) {
            resetButton.setEnabled(true);
        } else {
            resetButton.setEnabled(false);
        }
    }

    /**
     * 发送验证码
     */
    final void sendVerifyCode() {
        // Calls made while a countdown is running are ignored.
        if (canSendCode) {
            phoneNumber = phoneInput.getText().toString();
            // The number is read from the input each time and kept in phoneNumber; an empty or
            // non-mobile number only shows a toast and sends nothing.
            if (TextUtils.isEmpty(phoneNumber) || !StringUtils.isMobileNum(phoneNumber)) {
                ToastManager.getInstance().showToastCenter(context, "手机号格式错误", ToastManager.TOAST_TYPE.ERROR);
            } else {
                // Kept in progressDialog so it can be dismissed once the request ends.
                progressDialog = DialogUtils.dialogSigleProgress(context, false);
                // GET to the send-code URL, with the phone number and then the API parameter
                // filled into its format string.
                GsonRequest<ContractBase> sendCodeRequest = new GsonRequest<ContractBase>(Request.Method.GET, String.format(ApiUrls.SEND_VERIFY_CODE_URL, phoneNumber, CourserApplication.getApiParam()), ContractBase.class, null, new ResetPhoneSendCodeListener(this), new ResetPhoneSendCodeErrorListener(this));
                RequestManager.add(sendCodeRequest, this);
            }
        }
    }

    /**
     * 修改密码事件
     */
    final void resetPassword() {
        // All three inputs are read again here instead of relying on the validity flags; phone and
        // password are also kept in fields.
        phoneNumber = phoneInput.getText().toString();
        String verifyCode = verifyCodeInput.getEditableText().toString();
        password = passwordInput.getEditableText().toString();

        // Checks run in the order phone, password, code and stop at the first failure with a
        // single toast. Example: a valid phone and a 5-character password fail the 6 to 18 length
        // rule and show the password error without checking the code.
        if (TextUtils.isEmpty(phoneNumber) || !StringUtils.isMobileNum(phoneNumber)) {
            ToastManager.getInstance().showToastCenter(context, "手机号格式错误", ToastManager.TOAST_TYPE.ERROR);
        } else if (TextUtils.isEmpty(password) || !StringUtils.isPasswordCorrect(password) || password.length() < 6 || password.length() > 18) {
            ToastManager.getInstance().showToastCenter(context, "密码格式错误", ToastManager.TOAST_TYPE.ERROR);
        } else if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 4) {
            ToastManager.getInstance().showToastCenter(context, "验证码错误", ToastManager.TOAST_TYPE.ERROR);
        } else {
            progressDialog = DialogUtils.dialogSigleProgress(context, false);

            HashMap<String, String> params = new HashMap<String, String>();
            // The password is passed through AppUtils.getPassword before it is sent, not sent as
            // typed.
            params.put("password", AppUtils.getPassword(password));
            params.put("verify_code", verifyCode);
            params.put("telnum", phoneNumber);
            // POST with the form params; here the URL format takes the API parameter first and the
            // phone number second, the reverse of the send-code URL.
            GsonRequest<ContractBase> resetRequest = new GsonRequest<ContractBase>(Request.Method.POST, String.format(ApiUrls.RESET_PASSWORD_URL, CourserApplication.getApiParam(), phoneNumber), ContractBase.class, params, new ResetResponseListener(this), new ResetErrorListener(this));
            RequestManager.add(resetRequest, this);
        }
    }

    /**
     * Starts the sixty-second wait and closes the send gate until onFinish opens it again.
     */
    final void startCountDown() {
        countDownTimer.start();
        canSendCode = false;
    }

    /**
     * Shows a success toast, then closes the activity if it is still running.
     */
    final void onResetSuccess() {
        showToast(R.string.api_common_success_tip, ToastManager.TOAST_TYPE.DONE);
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * Only shows a failure toast; the screen stays open so the user can try again.
     */
    final void onResetFailure() {
        showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    /*******************************
     * Inner Class
     ******************************/
    // 倒计时Timer
    private class ResetPhoneResendTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ResetPhoneResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the resend label and enables the button only if the current phone number is
         * valid, then allows sending again.
         */
        @Override
        public void onFinish() {
            sendCodeButton.setText(R.string.register_verify_resend);
            sendCodeButton.setEnabled(isPhoneValid);
            canSendCode = true;
        }

        /**
         * Keeps the button disabled for the whole wait and shows whole seconds left; integer
         * division turns 59999 ms into 59.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setText(String.format(getResources().getString(R.string.register_verify_resend_tip), millisUntilFinished / 1000));
        }
    }

    /**
     * The timer is cancelled before detaching so no tick or finish callback updates the buttons of
     * a detached fragment.
     */
    @Override
    public void onDetach() {
        countDownTimer.cancel();
        super.onDetach();
    }
}
