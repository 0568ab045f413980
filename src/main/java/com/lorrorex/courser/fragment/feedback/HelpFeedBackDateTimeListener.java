/*
 * Applies the date-time wheel's result to the help-feedback form when Ok is pressed.
 */
package com.lorrorex.courser.fragment.feedback;

import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.courser.view.widget.CustomNewDateTimeWheelView;
import com.lorrorex.courser.view.widget.CustomeWheelView;

class HelpFeedBackDateTimeListener implements CustomNewDateTimeWheelView.DateTimeListener {
    final HelpFeedBackFragment fragment;

    HelpFeedBackDateTimeListener(HelpFeedBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateTimeSelected(CustomNewDateTimeWheelView picker, CustomeWheelView.WheelButton action) {
        switch (action) {
            case Ok:
                // The label text and selectedTime are both derived from the same picker.getDate()
                // call, so they describe one moment.
                this.fragment.timeSelectView.setLeftText(DateTimeUtils.getTimeStr(picker.getDate()));
                // Any other button returns without changes, so the previous selection is kept.
                fragment.selectedTime = DateTimeUtils.getTenTime(picker.getDate());
                return;
            default:
                return;
        }
    }
}
