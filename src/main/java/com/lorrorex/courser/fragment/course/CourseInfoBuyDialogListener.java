/*
 * Reacts to the purchase prompt raised by the download click listener: Ok posts a Buy action event
 * on the default EventBus carrying the course's video id as a string, and Cancel does nothing.
 */
package com.lorrorex.courser.fragment.course;

import com.lorrorex.courser.bean.MainActionEvent;
import com.lorrorex.courser.view.widget.ConfirmDialog;

import de.greenrobot.event.EventBus;

class CourseInfoBuyDialogListener implements ConfirmDialog.ConfirmListener {
    final CourseInfoDownloadClickListener clickListener;

    CourseInfoBuyDialogListener(CourseInfoDownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton dialogButton) {
        if (dialogButton == ConfirmDialog.DialogButton.Cancel) {

        } else if (dialogButton == ConfirmDialog.DialogButton.Ok) {
            // The course is read through the click listener's fragment when Ok is pressed, not
            // when the dialog was built.
            EventBus.getDefault().post(MainActionEvent.build(String.valueOf(clickListener.fragment.course.video_id), MainActionEvent.ActionType.Buy));
        }
    }
}
