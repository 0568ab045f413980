/*
 * Second step of phone binding: it shows the number the code was sent to, takes a 4-digit code and
 * posts it, with a 60 s wait before a new code may be requested. The countdown starts in
 * onCreateView because the previous screen has just sent a code. Its onFinish turns on canResend,
 * and onClick spends that flag on one resend request. The head bar and response listeners are
 * separate classes built with this fragment, and submitEnabled and tipTextView are package-visible
 * for them. On success the host activity finishes with RESULT_OK, the result BindPhoneFragment
 * waits for.
 */
package com.lorrorex.courser.fragment.mylexue;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

import java.util.HashMap;

/**
 * 绑定手机的验证码：填4位验证码后提交，60秒后可重发
 */
public class BindPhoneVerifyFragment extends BaseFragment implements View.OnClickListener {

    /** 要绑定的手机号 */
    public static final String EXTRA_PHONE = "phone";

    private EditText codeEditText;
    private TextView resendText;
    TextView tipTextView;
    /**
     * True only while the code field holds exactly 4 characters; in this class it only changes the
     * color of the head bar's right text.
     */
    boolean submitEnabled;
    /**
     * False until the first countdown ends, so tapping the resend text does nothing for the first
     * 60 s.
     */
    private boolean canResend;
    private String phoneNumber;
    private CountDownTimer countDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The number comes from the EXTRA_PHONE argument, which the host activity must supply,
        // because it is shown in the tip and sent with every request made here.
        phoneNumber = getArguments().getString(EXTRA_PHONE);
        View root = inflater.inflate(R.layout.fragment_mylexue_bind_phone_verify, container, false);
        final HeadBar headBar = (HeadBar) root.findViewById(R.id.bind_verify_headbar);
        headBar.setOnHeadBarClickListener(new BindPhoneVerifyHeadBarListener(this));
        headBar.getRightTextView().setTextColor(getResources().getColor(R.color.header_disenable_color));
        codeEditText = (EditText) root.findViewById(R.id.bind_verify_code_input);
        tipTextView = (TextView) root.findViewById(R.id.bind_verify_tip);
        resendText = (TextView) root.findViewById(R.id.bind_verify_resend);
        tipTextView.setText(getString(R.string.bind_verify_sent_tip, phoneNumber));
        resendText.setOnClickListener(this);
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any other length, for example 3 or 5 characters, greys the submit text out
                // again.
                submitEnabled = s.length() == 4;
                headBar.getRightTextView().setTextColor(getResources().getColor(submitEnabled
                        ? R.color.header_bar_text_color_selector : R.color.header_disenable_color));
            }
        });
        // 60 000 ms in total, with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds, for example 42 300 ms left shows 42.
                resendText.setText(String.format(getResources().getString(R.string.register_verify_resend_tip), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                resendText.setText(R.string.register_verify_resend);
                canResend = true;
            }
        };
        // 进入时验证码刚发出
        countDownTimer.start();
        return root;
    }

    @Override
    public void onDetach() {
        // Stops the timer so onTick and onFinish no longer write to resendText after the fragment
        // is detached.
        countDownTimer.cancel();
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        if (canResend) {
            // 发送中不再重发；没发成时可以再点
            canResend = false;
            // Same code endpoint as BindPhoneFragment.bindPhone, using the number from the
            // arguments.
            RequestManager.add(new GsonRequest<ContractBase>(String.format(ApiUrls.BIND_PHONE_VERIFY_CODE_URL, phoneNumber,
                    SignInUser.getInstance().getSessionId()), ContractBase.class, new BindPhoneVerifySendListener(this) {
                @Override
                public void onResponse(ContractBase response) {
                    // Set to true before super runs, so anything super leads to, such as
                    // onSendCodeSuccess, can set it back to false, and that value is the one kept.
                    canResend = true;
                    super.onResponse(response);
                }
            }, new BindPhoneVerifyErrorListener(this) {
                @Override
                public void onErrorResponse(VolleyError error) {
                    canResend = true;
                    super.onErrorResponse(error);
                }
            }), this);
        }
    }

    final void onSendCodeSuccess() {
        // Blocks another resend until the restarted countdown reaches onFinish.
        canResend = false;
        tipTextView.setText(getString(R.string.bind_verify_sent_tip, phoneNumber));
        countDownTimer.start();
    }

    final void onSendCodeNoResponse() {
        // A send failure is shown on the tip line, not as a toast.
        tipTextView.setText(R.string.dialog_send_code_error_tip);
    }

    final void submitVerifyCode() {
        // Posts the form fields telnum and verify_code, with the session id in the URL; the code
        // is sent exactly as typed.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("telnum", phoneNumber);
        params.put("verify_code", codeEditText.getText().toString());
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, String.format(ApiUrls.BIND_PHONE_URL,
                SignInUser.getInstance().getSessionId()), ContractBase.class, params, new BindPhoneVerifyCodeListener(this),
                new BindPhoneVerifyErrorListener(this)), this);
    }

    /**
     * 绑定成功，回到绑定页刷新资料
     */
    final void onVerifySuccess() {
        // RESULT_OK is set before finish() so that BindPhoneFragment.onActivityResult sees it for
        // REQUEST_VERIFY and reloads the profile.
        getHostActivity().setResult(Activity.RESULT_OK);
        getHostActivity().finish();
    }

    final void onVerifyFailed() {
        showToast(R.string.dialog_verify_fiald_tip, ToastManager.TOAST_TYPE.ERROR);
    }
}
