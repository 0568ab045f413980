/*
 * Cancel-button click handler for CustomDataTimerWheelView that reports Cancel to the wheel
 * listener, if one is set, and then dismisses the view.
 */
package com.lorrorex.courser.view.widget;

import android.view.View;

class CustomDataCancelClickListener implements View.OnClickListener{

    final CustomDataTimerWheelView view;

    CustomDataCancelClickListener(CustomDataTimerWheelView view){
        this.view = view;
    }

    @Override public void onClick(View v) {
        if (view.wheelListener != null) {
            view.wheelListener.onButtonClick(view, CustomeWheelView.WheelButton.Cancel);
        }
        // Dismiss runs even when no listener is set.
        view.dismiss();
    }
}
