/*
 * Head-bar handler for the register settings screen: left and back both finish the host activity,
 * right submits the form, and other actions are ignored.
 */
package com.lorrorex.courser.fragment.user;

import com.lorrorex.courser.view.shared.HeadBar;

class RegisterSettingHeadBarListener implements HeadBar.HeadBarListener {

    final RegisterSettingFragment fragment;

    RegisterSettingHeadBarListener(RegisterSettingFragment fragm) {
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
                fragment.submit();
                break;
        }
    }
}
