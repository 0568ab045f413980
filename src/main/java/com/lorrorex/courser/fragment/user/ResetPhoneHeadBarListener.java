/*
 * Maps head-bar actions on the phone reset screen: Left and Back finish the host activity, and
 * every other action is ignored.
 */
package com.lorrorex.courser.fragment.user;

import com.lorrorex.courser.view.shared.HeadBar;

/**
 * Left and Back close the reset screen.
 */
class ResetPhoneHeadBarListener implements HeadBar.HeadBarListener {
    final ResetPhoneFragment fragment;

    ResetPhoneHeadBarListener(ResetPhoneFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction action) {
        switch (action) {
            case Left:
            case Back:
                // Finishing the host activity closes the whole screen, not just this fragment.
                fragment.getHostActivity().finish();
                break;
            default:
                break;
        }
    }
}
