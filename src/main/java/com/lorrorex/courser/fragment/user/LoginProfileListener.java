/*
 * Turns a login profile response into the next step for LoginFragment. It closes the progress
 * dialog, then either completes login and passes on the session id, or shows a dialog or toast
 * picked by the status code. It also stores that status in the fragment. A null profile counts as
 * a failure of unknown cause, and nothing runs once the activity is gone or finishing.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

class LoginProfileListener implements Response.Listener<UserProfile> {
    final LoginFragment fragment;

    LoginProfileListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(UserProfile response) {
        handleLoginProfile(response);
    }

    public void handleLoginProfile(UserProfile profile) {
        if (fragment != null && fragment.getAttachedActivity() != null && !fragment.getAttachedActivity().isFinishing()) {
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
            // Login is turned back on by default, and only the success branch turns it off again,
            // so a failed attempt can be retried.
            fragment.canLogin = true;
            if (profile != null) {
                if (profile.isSeccuss()) {
                    fragment.canLogin = false;
                    fragment.onLoginSuccess(profile);
                    fragment.onSessionIdReceived(profile.session_id);
                } else if (ContractBase.STATUS_PHONE_NUMBER_NOT_EXIST == profile.status) {
                    // For an unregistered number, a two-button dialog is shown whose presses go to
                    // dialogListener, which offers registration for this status.
                    if (fragment.isAdded())
                        DialogUtils.dialogMessage(fragment.getAttachedActivity(), profile.error_info + "", "", R.string.ok_text, R.string.login_goto_register, fragment.dialogListener);
                } else if (ContractBase.STATUS_ACCOUNT_FORBIDDEN == profile.status) {
                    if (fragment.isAdded())
                        fragment.showToast(R.string.status_account_forbidden_content, ToastManager.TOAST_TYPE.ERROR);
                } else {
                    if (fragment.isAdded())
                        DialogUtils.dialogSigleButtonMessage(fragment.getAttachedActivity(), profile.error_info + "", "", fragment.getResources().getString(R.string.ok_text), fragment.dialogListener);
                }
                // Stored for every non-null profile, success included, so LoginDialogListener can
                // read it when a dialog button is pressed later.
                fragment.loginStatus = profile.status;
            } else {
                // 登录未知原因失败
                fragment.onLoginFailed();
            }
        }
    }
}
