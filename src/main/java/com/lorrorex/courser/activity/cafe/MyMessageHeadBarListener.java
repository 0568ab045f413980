/*
 * Head-bar handler for MyMessageActivity: Left and Back finish it, and other actions are ignored.
 */
package com.lorrorex.courser.activity.cafe;

import com.lorrorex.courser.view.shared.HeadBar;

class MyMessageHeadBarListener implements HeadBar.HeadBarListener {
    final MyMessageActivity activity;

    MyMessageHeadBarListener(MyMessageActivity mymessageactivity) {
        this.activity = mymessageactivity;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction headbaraction) {
        switch (headbaraction) {
            default:
                break;
            case Left:
            case Back:
                // onLeave runs before finish, and only when the fragment exists, so a screen with
                // no fragment still closes.
                if(activity.messageFragment != null) {
                    activity.messageFragment.onLeave();
                }
                activity.finish();
                break;
        }
    }
}
