/*
 * Routes head bar actions on the nickname screen. Back, Cancel and Left clear the pending nickname
 * in GlobalData and close the activity; Right submits the nickname; other actions are ignored.
 */
package com.lorrorex.courser.fragment.user;

import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.view.shared.HeadBar;

class ModifyNickNameHeadBarListener implements HeadBar.HeadBarListener {
    final ModifyNickNameFragment fragment;

    ModifyNickNameHeadBarListener(ModifyNickNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction action) {
        switch (action) {
            case Back:
            case Cancel:
            case Left:
                GlobalData.getInstance().setModifyNikeName(null);
                fragment.getAttachedActivity().finish();
                break;
            case Right:
                fragment.submitNickName();
                break;
            default:
                break;
        }
    }
}
