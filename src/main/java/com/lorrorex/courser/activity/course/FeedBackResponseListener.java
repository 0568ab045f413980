/*
 * Handles the server's reply to a submitted feedback. If the common status handler returns true,
 * an open feedback dialog is dismissed. Otherwise a reply code of 200 goes to the activity's
 * success handler, and any other code goes to its error handler with the server message.
 */
package com.lorrorex.courser.activity.course;

import android.content.Context;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.HelpFeedBackResultData;

/**
 * 提交反馈的结果
 */
class FeedBackResponseListener implements Response.Listener<HelpFeedBackResultData> {
    FeedBackResponseListener(CourseMainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void onFeedBackResult(HelpFeedBackResultData helpfeedbackresultdata) {
        // The status handler receives the context, 0, and the reply's code and message; a true
        // result leads only to dismissing the dialog.
        if (CommonResponseHandler.handleStatus(context, 0, helpfeedbackresultdata.rpco, helpfeedbackresultdata.msg)) {
            if (activity.feedbackDialog != null && activity.feedbackDialog.isShowing()) {
                activity.feedbackDialog.dismiss();
                return;
            }
        } else {
            // This branch is reached only when the status handler returned false, and rpco 200
            // here still counts as success.
            if (helpfeedbackresultdata != null && helpfeedbackresultdata.rpco == 200) {
                activity.feedBackSendResultSuccessProc(helpfeedbackresultdata);
                return;
            } else {
                activity.feedBackSendResultErrorProc(helpfeedbackresultdata.msg);
                return;
            }
        }

    }

    public void onResponse(HelpFeedBackResultData response) {
        onFeedBackResult(response);
    }

    final CourseMainActivity activity;

    final Context context;
}
