/*
 * Handles the reply to the teacher detail-page layout request. If CommonResponseHandler consumes
 * the status, processing ends and neither activity callback is called. A success is stored and
 * reported through onLayoutDataLoaded, and anything else, including a null response, goes to
 * onLayoutDataFailed.
 */
package com.lorrorex.courser.activity.teacher;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.contact.TeacherDetailPageLayoutData;

class TeacherMainDetailResponseListener implements Response.Listener<TeacherDetailPageLayoutData> {

    final TeacherMainActivity activity;

    TeacherMainDetailResponseListener(TeacherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(TeacherDetailPageLayoutData response) {
        // 解析数据
        handleResponse(response);
    }

    /** 请求成功, 解析数据 */
    public void handleResponse(TeacherDetailPageLayoutData response) {
        if (response != null) {
            if (CommonResponseHandler.handleStatus(activity, response.status, response.error_info)) {
                return;
            }
        }
        if (response != null && response.isSeccuss()) {
            // The data is stored in the GlobalData singleton before the callback runs, so it is
            // already there when onLayoutDataLoaded is called.
            GlobalData.getInstance().setTeacherDetailPageLayoutData(response);
            activity.onLayoutDataLoaded();
 
        } else {
            activity.onLayoutDataFailed();
        }
    }
}
