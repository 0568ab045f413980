/*
 * Click callback for the account-info screen. It builds an explicit intent for the
 * register-and-login activity, marks it with the register type extra, and starts it through the
 * fragment.
 */
package com.lorrorex.courser.fragment.user;

import android.content.Intent;
import android.view.View;

import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.view.widget.ViewClickCallback;

/**
 * Opens the register-and-login activity on its register screen. Each click starts a new activity.
 */
class AccountInfoRegisterClickListener implements ViewClickCallback {

    final AccountInfoFragment fragment;

    AccountInfoRegisterClickListener(AccountInfoFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onViewClick(View v) {
        // The host activity supplies the intent's context, but the fragment starts the activity.
        Intent intent = new Intent(fragment.getHostActivity(), RegisterAndLoginActivity.class);
        intent.putExtra(RegisterAndLoginActivity.TYPE_KEY, RegisterAndLoginActivity.TYPE_REGISTER);
        fragment.startActivity(intent);
    }
}
