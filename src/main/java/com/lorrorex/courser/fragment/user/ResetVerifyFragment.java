/*
 * Verification-code step of the password reset flow. A sixty-second countdown starts as soon as
 * the views are built, and the underlined resend text only accepts clicks after it ends. A resend
 * uses the phone number stored in GlobalData and logs an analytics event. submitVerifyCode sends
 * the typed code to the server for checking, with results going to separate listener classes.
 * startRegisterActivity opens RegisterAndLoginActivity in reset-password mode and closes this
 * screen.
 */
package com.lorrorex.courser.fragment.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

public class ResetVerifyFragment extends BaseFragment implements View.OnClickListener {

    HeadBar headBar;

    private EditText codeInput;

    // 重新获取验证码
    private TextView resendText;

    // 验证码重发计时器
    private ResetVerifyResendTimer countDownTimer;

    // 倒计时时间
    private long countDownTotalMillis = 60 * 1000;

    /**
     * One tick per second across the 60000 ms total.
     */
    private long countDownIntervalMillis = 1 * 1000;

    // 是否已经倒计时结束
    private boolean canResend = false;

    /**
     * Shows send-code errors; resendVerifyCode clears it before each new request.
     */
    TextView errorTip;

    // 验证码
    private String verifyCode;

    // 验证码是否校验通过
    boolean isVerifyDone = false;

    /*****************
     * Listener
     ******************/
    // headbar 相关监听
    private HeadBar.HeadBarListener headBarListener = new ResetVerifyHeadBarListener(this);

    private TextWatcher codeWatcher = new ResetVerifyInputWatcher(this);

    /*****************
     * 系统生命周期相关方法
     *****************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_user_resetverifyfragment, container, false);
        initViews(viewGroup);
        return viewGroup;
    }

    /**
     * Finds the views, starts the countdown at once, styles the resend text, and attaches the code
     * watcher, the head bar listener and this fragment as the resend click listener.
     */
    private void initViews(ViewGroup root) {
        headBar = (HeadBar) root.findViewById(R.id.register_verify_phone_headbar);
        codeInput = (EditText) root.findViewById(R.id.register_verify_code_input);
        resendText = (TextView) root.findViewById(R.id.register_verify_code_tip);
        errorTip = (TextView) root.findViewById(R.id.verify_error_tip);

        countDownTimer = new ResetVerifyResendTimer(countDownTotalMillis, countDownIntervalMillis);
        countDownTimer.start();

        headBar.setTitle(getString(R.string.user_reset_password));

        TextPaint textPaint = resendText.getPaint();
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is turned back on right after.
        textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线并加清晰
        textPaint.setAntiAlias(true);

        // The head bar's right action starts in the disabled color.
        headBar.getRightTextView().setTextColor(getResources().getColor(R.color.header_disenable_color));
        codeInput.addTextChangedListener(codeWatcher);

        headBar.setOnHeadBarClickListener(headBarListener);
        resendText.setOnClickListener(this);
    }

    /**
     * Logs an abandon event, then leaves the return value to the default back handling.
     */
    @Override
    public boolean onBackPressed() {
        CourserApplication.getAnalytics().onEvent("AbandonVcode");
        return super.onBackPressed();
    }

    /**
     * Sends whatever the input holds, with no local format check; the code and then the API
     * parameter fill the check URL's format string.
     */
    final void submitVerifyCode() {
        verifyCode = codeInput.getEditableText().toString();
        GsonRequest<ContractBase> verifyRequest = new GsonRequest<ContractBase>(Request.Method.GET, String.format(ApiUrls.CHECK_VERIFY_CODE_URL, verifyCode, CourserApplication.getApiParam()), ContractBase.class, null, new ResetVerifyCodeResponseListener(this), new ResetVerifyCodeErrorListener(this));
        RequestManager.add(verifyRequest, this);
    }

    /**
     * Does nothing when detached. Otherwise it opens RegisterAndLoginActivity with the
     * reset-password type and finishes the current activity so Back does not return here.
     */
    final void startRegisterActivity() {
        if (getAttachedActivity() != null) {
            Intent intent = new Intent(getAttachedActivity(), RegisterAndLoginActivity.class);
            intent.putExtra(RegisterAndLoginActivity.TYPE_KEY, RegisterAndLoginActivity.TYPE_RESET_PASSWORD);
            startActivity(intent);

            getAttachedActivity().finish();
        }
    }

    /**
     * Single-button dialog with the failure tip, shown without a listener.
     */
    final void showVerifyFailedDialog() {
        DialogUtils.dialogSigleButtonMessage(getAttachedActivity(), getString(R.string.dialog_verify_fiald_tip), "", null);
    }

    /**
     * 重新发送验证码
     */
    private void resendVerifyCode() {
        // Clears any earlier error so a previous failed resend does not stay on screen.
        errorTip.setText("");
        // The phone number comes from GlobalData, not from an input on this screen.
        GsonRequest<ContractBase> resendVerifyRequest = new GsonRequest<ContractBase>(Request.Method.GET, String.format(ApiUrls.SEND_VERIFY_CODE_URL, GlobalData.getInstance().getRegisterPhoneNumber(), CourserApplication.getApiParam()), ContractBase.class, null, new ResetVerifyResendCodeResponseListener(this), new ResetVerifyResendCodeErrorListener(this));
        RequestManager.add(resendVerifyRequest, this);

        CourserApplication.getAnalytics().onEvent("ResentVCode");
    }

    final void showSendCodeError() {
        errorTip.setText(R.string.dialog_send_code_error_tip);
    }

    @Override
    public void onDetach() {
        // Cancels the timer so no callback changes the resend text after the fragment is detached.
        countDownTimer.cancel();
        super.onDetach();
    }

    /**
     * 重新启动倒计时
     */
    final void restartCountDown() {
        // Restarts the sixty-second wait and blocks resending again until onFinish runs.
        countDownTimer.start();
        canResend = false;

        // Fixed hex colors mark the resend text as inactive here and as active again in onFinish.
        resendText.setTextColor(Color.parseColor("#787878"));
        headBar.getRightTextView().setTextColor(getResources().getColor(R.color.header_disenable_color));
    }

    /*******************************
     * Inner Class
     ******************************/
    // 倒计时Timer
    private class ResetVerifyResendTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ResetVerifyResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Shows the resend text as active with its resend label and sets canResend, so onClick
            // will pass the next tap to resendVerifyCode.
            resendText.setTextColor(Color.parseColor("#1d59b2"));
            resendText.setText(R.string.register_verify_resend);
            canResend = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left; for example, 30500 ms shows as 30.
            resendText.setText(String.format(getResources().getString(R.string.register_verify_resend_tip), millisUntilFinished / 1000));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_verify_code_tip:
                // Taps during the countdown are ignored because canResend is still false.
                if (canResend) {
                    resendVerifyCode();
                }
                break;
            default:
                break;
        }
    }
}
