/*
 * Opens the account page from the activity that the given AccountInfoFragment is attached to, each
 * time the view this callback is registered on is clicked.
 */
package com.lorrorex.courser.fragment.user;

import android.view.View;

import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.widget.ViewClickCallback;

class AccountInfoClickListener implements ViewClickCallback {
    final AccountInfoFragment fragment;

    AccountInfoClickListener(AccountInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        CourseNavigator.startAccountPage(fragment.getAttachedActivity());
    }
}
