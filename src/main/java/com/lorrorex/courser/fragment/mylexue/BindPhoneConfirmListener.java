/*
 * Reacts to the confirm-number dialog opened from the head bar: only the Ok button calls bindPhone
 * on the fragment, reached through the head-bar listener; any other button does nothing.
 */
package com.lorrorex.courser.fragment.mylexue;

import com.lorrorex.courser.view.widget.ConfirmDialog;

class BindPhoneConfirmListener implements ConfirmDialog.ConfirmListener {

    final BindPhoneHeadBarListener parent;

    BindPhoneConfirmListener(BindPhoneHeadBarListener parent) {
        this.parent = parent;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton button) {
        switch (button) {
            case Ok:
                parent.fragment.bindPhone();
                break;

            default:
                break;
        }
    }
}
