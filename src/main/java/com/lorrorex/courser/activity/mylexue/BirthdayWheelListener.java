/*
 * Sends a birthday change to the server when the user confirms the date wheel; any other button
 * does nothing.
 */
package com.lorrorex.courser.activity.mylexue;

import com.lorrorex.courser.view.widget.CustomDataTimerWheelView;
import com.lorrorex.courser.view.widget.CustomeWheelView;

import java.util.HashMap;

class BirthdayWheelListener implements CustomDataTimerWheelView.TimerWheelChangeListener {

    final MyUserInfoActivity activity;

    BirthdayWheelListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CustomDataTimerWheelView wheelView, CustomeWheelView.WheelButton button) {
        // A fresh map is built on each click, so each request carries only the birthday key.
        HashMap params = new HashMap();
        switch (button) {
            case Ok:
                // The wheel's date goes out in its string form under user_birthday.
                params.put("user_birthday", String.valueOf(wheelView.getDate()));
                activity.updateUserInfo(params);
                break;
            default:
                break;
        }
    }
}
