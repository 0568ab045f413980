/*
 * Head-bar handler for the register screen. The left action logs an abandon event and closes the
 * host activity; the right action opens sign-in before finishing the host activity.
 */
package com.lorrorex.courser.fragment.user;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.shared.HeadBar;

class RegisterHeadBarListener implements HeadBar.HeadBarListener {

    final RegisterFragment fragment;

    RegisterHeadBarListener(RegisterFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction action) {
        // Any other head-bar action matches no case and does nothing.
        switch (action) {
            case Left:
                CourserApplication.getAnalytics().onEvent("AbandonRegist");
                fragment.getHostActivity().finish();
                break;
            case Right:
                CourseNavigator.openSignIn(fragment.getHostActivity());
                fragment.getHostActivity().finish();
                break;
        }
    }
}
