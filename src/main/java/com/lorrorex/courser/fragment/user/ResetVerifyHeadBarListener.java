package com.lorrorex.courser.fragment.user;

import com.lorrorex.courser.view.shared.HeadBar;

/**
 * Left and Back close the screen; Right checks the code once a full code is entered.
 */
class ResetVerifyHeadBarListener implements HeadBar.HeadBarListener {
    final ResetVerifyFragment fragment;

    ResetVerifyHeadBarListener(ResetVerifyFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction action) {
        switch (action) {
            case Left:
            case Back:
                fragment.getHostActivity().finish();
                break;
            case Right:
                if (fragment.isVerifyDone) {
                    fragment.submitVerifyCode();
                }
                break;
            default:
                break;
        }
    }
}
