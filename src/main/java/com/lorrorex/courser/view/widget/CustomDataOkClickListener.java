/*
 * OK-button click handler for CustomDataTimerWheelView that reports Ok to the wheel listener, if
 * one is set, and then dismisses the view.
 */
package com.lorrorex.courser.view.widget;

import android.view.View;

class CustomDataOkClickListener implements View.OnClickListener {

    final CustomDataTimerWheelView view;

    CustomDataOkClickListener(CustomDataTimerWheelView view){
        this.view = view;
    }

    @Override public void onClick(View v) {
        if (view.wheelListener != null) {
            view.wheelListener.onButtonClick(view, CustomeWheelView.WheelButton.Ok);
        }
        // The listener is called before dismiss, so it can still read the view's wheels.
        view.dismiss();
    }
}
