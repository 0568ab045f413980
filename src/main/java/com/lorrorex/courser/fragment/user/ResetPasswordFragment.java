/*
 * Final step of password recovery: submitNewPassword posts the new password for the phone number
 * kept in GlobalData. The response listeners end in onResetSuccess, which closes the activity, or
 * in onRequestFailed, which shows a toast.
 */
package com.lorrorex.courser.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

import java.util.HashMap;

/**
 * 找回密码最后一步：验证码已校验，为GlobalData里的手机号设置新密码
 */
public class ResetPasswordFragment extends BaseFragment {

    HeadBar headBar;
    EditText passwordEditText;
    TextView passwordTipView;
    String password;
    boolean isPasswordValid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_reset_password, container, false);
        headBar = (HeadBar) root.findViewById(R.id.reset_password_headbar);
        passwordEditText = (EditText) root.findViewById(R.id.reset_password_edit);
        passwordTipView = (TextView) root.findViewById(R.id.reset_password_tip);
        // The Done label starts in the disabled colour; only the colour is set here.
        headBar.getRightTextView().setTextColor(getResources().getColor(R.color.header_disenable_color));
        headBar.setOnHeadBarClickListener(new ResetPasswordHeadBarListener(this));
        passwordEditText.addTextChangedListener(new ResetPasswordPasswordWatcher(this));
        return root;
    }

    final void submitNewPassword() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Passed through AppUtils.getPassword, just as in login and registration.
        params.put("password", AppUtils.getPassword(password));
        // The URL takes the API parameter first and then the phone number that GlobalData holds, a
        // value RegisterFragment.sendVerifyCode also writes.
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, String.format(ApiUrls.RESET_PASSWORD_URL,
                CourserApplication.getApiParam(), GlobalData.getInstance().getRegisterPhoneNumber()), ContractBase.class, params,
                new ResetPasswordResponseListener(this), new ResetPasswordErrorListener(this)), this);
    }

    final void onResetSuccess() {
        showToast(R.string.api_common_success_tip, ToastManager.TOAST_TYPE.DONE);
        // Finishing the host activity ends the recovery flow once the server accepts the password.
        getHostActivity().finish();
    }

    final void onRequestFailed() {
        showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }
}
