/*
 * Changes the signed-in user's password. The new-password and confirm fields each get a watcher
 * built on this activity. submit is enabled through updateSubmitButton only when newPasswordValid
 * and confirmPasswordValid are both true. submit checks again that the two entries match. It then
 * runs the old and new passwords through AppUtils.getPassword and POSTs them with the session id,
 * while a progress dialog shows. The response and error listeners receive this activity;
 * onModifySuccess and onRequestFailed are the results they can report.
 */
package com.lorrorex.courser.activity.mylexue;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

import java.util.HashMap;

/**
 * 修改密码：原密码、新密码和确认密码，新密码两次一致才提交
 */
public class ModifyPasswordActivity extends FragmentActivity {

    String newPassword;

    boolean newPasswordValid;

    String confirmPassword;

    boolean confirmPasswordValid;

    Dialog progressDialog;

    private EditText oldPasswordEdit;

    private View submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ((HeadBar) findViewById(R.id.modify_password_headbar)).setOnHeadBarClickListener(new ModifyPasswordHeadBarListener(this));
        oldPasswordEdit = (EditText) findViewById(R.id.modify_password_old);
        ((EditText) findViewById(R.id.modify_password_new)).addTextChangedListener(new NewPasswordWatcher(this));
        ((EditText) findViewById(R.id.modify_password_confirm)).addTextChangedListener(new ConfirmPasswordWatcher(this));
        submitButton = findViewById(R.id.modify_password_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Both validity flags start false, so this first call leaves the submit button disabled.
        updateSubmitButton();
    }

    @Override
    protected void onDestroy() {
        RequestManager.cancel(this);
        super.onDestroy();
    }

    private void submit() {
        // An enabled button does not prove the two entries are equal, so they are compared here.
        // newPassword must already be set, which the button rule requires.
        if (!newPassword.equals(confirmPassword)) {
            showToast(R.string.modify_password_mismatch, ToastManager.TOAST_TYPE.ATTENTION);
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // The old password is read straight from its field with no validity check; both passwords
        // go through AppUtils.getPassword before sending.
        params.put("old_password", AppUtils.getPassword(oldPasswordEdit.getText().toString()));
        params.put("new_password", AppUtils.getPassword(newPassword));
        // Kept in the package-visible progressDialog field, where it can be reached from outside
        // this class.
        progressDialog = DialogUtils.dialogSigleProgress(this, false);
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, String.format(ApiUrls.MODIFY_PASSWORD_URL,
                SignInUser.getInstance().getSessionId()), ContractBase.class, params,
                new ModifyPasswordResponseListener(this), new ModifyPasswordErrorListener(this)), this);
    }

    void updateSubmitButton() {
        submitButton.setEnabled(newPasswordValid && confirmPasswordValid);
    }

    void onModifySuccess() {
        showToast(R.string.modify_password_done, ToastManager.TOAST_TYPE.DONE);
        // The screen closes right after the success toast.
        finish();
    }

    void onRequestFailed() {
        showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    void showToast(int resId, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, resId, type);
    }

    void showToast(String text, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, text, type);
    }
}
