/*
 * Handles the server's reply to a request to enter a chat room. It first dismisses the list
 * fragment's progress dialog. It then lets the common status handler take over, or opens the room
 * on success, or shows a tip or a load error. The room info given to the constructor is stored
 * globally before navigation and supplies the room_id that is opened.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.text.TextUtils;

import com.android.volley.Response;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.ChatRoomModel;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.contact.ChatRoomInfo;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.widget.LoadingIndicator;

class ChatRoomEnterCallback implements Response.Listener<ChatRoomModel> {
    final ChatRoomListFragment fragment;
    final ChatRoomInfo info;

    ChatRoomEnterCallback(ChatRoomListFragment chatroomlistfragment, ChatRoomInfo chatroominfo) {
        fragment = chatroomlistfragment;
        info = chatroominfo;
    }

    public void handleRoomResponse(ChatRoomModel chatroommodel) {
        // The dialog is dismissed first, whatever the reply turns out to be.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
            fragment.progressDialog.dismiss();
        // CommonResponseHandler.handleStatus is asked first, and when it returns true only the
        // loading indicator is shown. A null model skips this check and ends in showLoadError.
        if (chatroommodel != null && CommonResponseHandler.handleStatus(fragment.activity, chatroommodel.status, chatroommodel.error_info))
            LoadingIndicator.getInstance(fragment.activity).show();
        else
            if (chatroommodel != null) {
                if (chatroommodel.isSeccuss()) {
                    // The room info goes into GlobalData before CourseNavigator opens the room
                    // with the same info's room_id.
                    GlobalData.getInstance().setChatRoomInfo(info);
                    CourserApplication.getAnalytics().onEvent("ChattingTeacher");
                    CourseNavigator.openChatRoom(fragment.getHostActivity(), info.room_id);
                } else
                    if (chatroommodel.status == ContractBase.STATUS_CHATROOM_BANNED)
                        fragment.showTip("\u672C\u804A\u8BFE\u5BA4\u4E0D\u5BF9\u4F60\u5F00\u653E");
                    else
                        if (chatroommodel.status == ContractBase.STATUS_CHATROOM_NOT_OPEN) {
                            // For a room that is not open, the server's error text is shown when
                            // present. A null or empty text falls back to a fixed tip. Any other
                            // status ends in showLoadError.
                            if (TextUtils.isEmpty(chatroommodel.getErrorInfo()))
                                fragment.showTip("\u7F8E\u597D\u65F6\u5149\u603B\u662F\u77ED\u6682\u7684\uFF0C\u660E\u5929\u51C6\u65F6\u6765\u53C2\u52A0\u54E6");
                            else
                                fragment.showTip(chatroommodel.getErrorInfo());
                        } else
                            fragment.showLoadError();
            } else
                fragment.showLoadError();
    }

    @Override
    public void onResponse(ChatRoomModel response) {
        // Volley delivers the parsed model here, and all branching lives in handleRoomResponse.
        handleRoomResponse(response);
    }
}
