/*
 * Handles a successful Volley reply to a chat-room entry request on TeacherMainActivity. The
 * loading dialog is closed first, and then CommonResponseHandler gets a chance to consume the
 * status. Otherwise the status picks one outcome: open the room given by the activity's
 * teacherInfo.chat_room_id, show a "banned" or "not open" message, or call onEnterChatRoomFailed.
 */
package com.lorrorex.courser.activity.teacher;

import android.text.TextUtils;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.ChatRoomModel;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.widget.LoadingIndicator;

class TeacherMainChatRoomResponseListener implements Response.Listener<ChatRoomModel> {

    final TeacherMainActivity activity;

    TeacherMainChatRoomResponseListener(TeacherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ChatRoomModel response) {
        // 解析数据
        handleResponse(response);
    }

    /** 请求成功, 解析数据 */
    public void handleResponse(ChatRoomModel response) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (response != null) {
            // When the common handler reports that it handled the status, the LoadingIndicator
            // singleton is dismissed too, and no other branch runs.
            if (CommonResponseHandler.handleStatus(activity, response.status, response.error_info)) {
                LoadingIndicator.getInstance(activity).dismiss();
                return;
            }
        }
        if (response != null && response.isSeccuss()) {
            CourseNavigator.openChatRoom(activity, activity.teacherInfo.chat_room_id);
        } else if (null != response && response.status == ContractBase.STATUS_CHATROOM_BANNED) {
            activity.showChatRoomMessage("本聊课室不对你开放");
        } else if (null != response && response.status == ContractBase.STATUS_CHATROOM_NOT_OPEN) {
            // A non-empty error text from the server is shown as given; an empty or null text
            // falls back to the built-in message.
            activity.showChatRoomMessage(TextUtils.isEmpty(response.getErrorInfo()) ? "美好时光总是短暂的，明天准时来参加哦" : response.getErrorInfo());
        } else {
            activity.onEnterChatRoomFailed();
        }
    }
}
