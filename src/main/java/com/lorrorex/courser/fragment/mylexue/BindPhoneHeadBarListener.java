/*
 * Handles the bind-phone screen's head bar. The right action stores the typed number in the
 * fragment's phoneNumber field and opens a confirmation dialog whose Ok button calls the
 * fragment's bindPhone. The left action records an "Unbind" event and closes the host activity.
 */
package com.lorrorex.courser.fragment.mylexue;

import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

class BindPhoneHeadBarListener implements HeadBar.HeadBarListener {

    final BindPhoneFragment fragment;

    BindPhoneHeadBarListener(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction action) {
        switch (action) {
            case Right:
                // The dialog message is formatted from this stored copy, so it shows the number as
                // it was when the button was tapped.
                fragment.phoneNumber = fragment.phoneEditText.getEditableText().toString();
                DialogUtils.dialogMessage(fragment.getHostActivity(),
                        fragment.getResources().getString(R.string.dialog_confirm_phone_title)
                        , String.format(fragment.getResources().getString(R.string.dialog_confirm_phone_msg),
                                fragment.phoneNumber),
                        fragment.getResources().getString(R.string.ok_text_1),
                        fragment.getResources().getString(R.string.cancel_text),
                        new BindPhoneConfirmListener(this));
                break;

            case Left:
                fragment.eventTracker.onEvent("Unbind");
                fragment.getHostActivity().finish();
                break;

            default:
                break;
        }
    }
}
