/*
 * Routes head-bar taps on the verification screen: the right action submits the code only while
 * the fragment's submitEnabled flag is set, and both the left and back actions close the host
 * activity.
 */
package com.lorrorex.courser.fragment.mylexue;

import com.lorrorex.courser.view.shared.HeadBar;

class BindPhoneVerifyHeadBarListener implements HeadBar.HeadBarListener {

    final BindPhoneVerifyFragment fragment;

    BindPhoneVerifyHeadBarListener(BindPhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction action) {
        switch (action) {
            case Right:
                if (fragment.submitEnabled) {
                    fragment.submitVerifyCode();
                }
                break;
            case Left:
            case Back:
                fragment.getHostActivity().finish();
                break;

            default:
                break;
        }
    }
}
