package com.lorrorex.courser.activity.cafe;

import com.lorrorex.courser.view.shared.HeadBar;

/**
 * Head-bar handler for MyCafeMessageActivity. Left and Back finish it, Right may open the clear
 * dialog, and other actions are ignored.
 */
class MyCafeMessageHeadBarListener implements HeadBar.HeadBarListener {
    final MyCafeMessageActivity activity;

    MyCafeMessageHeadBarListener(MyCafeMessageActivity mycafemessageactivity) {
        this.activity = mycafemessageactivity;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction headbaraction) {
        switch (headbaraction) {
            default:
                break;
            case Left:
            case Back:
                activity.finish();
                break;
            case Right:
                // Right does nothing while canClear is false. Both paths then break out of the
                // switch.
                if (activity.canClear) {
                    activity.showClearDialog();
                break;
                }
                break;
        }
    }
}
