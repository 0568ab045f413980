/*
 * Processes the reply to a chat room entry request. handleRoomModel first drops the reply when the
 * fragment is inactive. It then lets CommonResponseHandler.handleStatus take any status that
 * handler recognises, and treats a null reply as a request failure. A successful reply is stored
 * in GlobalData and copied into the signed-in user's profile and the teacher list, and its history
 * is loaded by a HistoryLoadRunnable posted to the main handler. Banned and not-open statuses show
 * a single-button dialog that cannot be cancelled and is wired to the fragment's closeListener;
 * any other failure goes to onRequestFailed.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.app.Dialog;
import android.text.TextUtils;

import com.android.volley.Response;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.ChatRoomModel;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.view.widget.LoadingIndicator;

class RoomResponseListener implements Response.Listener<ChatRoomModel> {
    final ChatroomFragment fragment;

    RoomResponseListener(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ChatRoomModel chatRoomModel) {
        handleRoomModel(chatRoomModel);
    }

    public void handleRoomModel(ChatRoomModel chatRoomModel) {
        if (!fragment.isActive) {
            LoadingIndicator.getInstance(fragment.getHostActivity()).dismiss();
            return;
        }
        if (chatRoomModel != null && CommonResponseHandler.handleStatus(fragment.getHostActivity(), chatRoomModel.status, chatRoomModel.error_info, fragment.statusListener)) {
            LoadingIndicator.getInstance(fragment.getHostActivity()).dismiss();
            return;
        }
        if (chatRoomModel == null) {
            fragment.onRequestFailed();
            return;
        }
        if (chatRoomModel.isSeccuss()) {
            GlobalData.getInstance().setChatRoomModel(chatRoomModel);
            SignInUser.getInstance().getUserProfile().role = chatRoomModel.role;
            // The teachers field is replaced even with a null or empty list, but GlobalData's list
            // is overwritten only when the new list has entries.
            fragment.teachers = chatRoomModel.teachers;
            if (fragment.teachers != null && fragment.teachers.size() > 0) {
                GlobalData.getInstance().setChatroomTeacherList(fragment.teachers);
            }
            // A zero teacher id and an empty teacher name count as absent, so the profile keeps
            // its earlier values.
            if (chatRoomModel.teacher_id != 0) {
                SignInUser.getInstance().getUserProfile().teacher_id = chatRoomModel.teacher_id;
            }
            if (!TextUtils.isEmpty(chatRoomModel.teacher_name)) {
                SignInUser.getInstance().getUserProfile().teacher_name = chatRoomModel.teacher_name;
            }
            if (chatRoomModel.history != null && chatRoomModel.history.size() > 0) {
            }
            // History is loaded on a later main-thread pass through HistoryLoadRunnable, which
            // resets and refills the history models.
            CourserApplication.getMainHandler().post(new HistoryLoadRunnable(this, chatRoomModel));
            if (GlobalData.getInstance().getChatRoomModel() == null) {
            }
            return;
        }
        if (chatRoomModel.status == ContractBase.STATUS_CHATROOM_BANNED) {
            LoadingIndicator.getInstance(fragment.getHostActivity()).dismiss();
            Dialog dialog = DialogUtils.dialogSigleButtonMessage(fragment.getHostActivity(), "本聊课室不对你开放", "", fragment.closeListener);
            // Both ways of cancelling are turned off, so the dialog can be left only through its
            // button and closeListener.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else if (chatRoomModel.status == ContractBase.STATUS_CHATROOM_NOT_OPEN) {
            LoadingIndicator.getInstance(fragment.getHostActivity()).dismiss();
            // The server's error text is shown when it is present; otherwise a fixed message is
            // shown.
            Dialog dialog = DialogUtils
                    .dialogSigleButtonMessage(fragment.getHostActivity(), TextUtils.isEmpty(chatRoomModel.getErrorInfo()) ? "美好时光总是短暂的，明天准时来参加哦" : chatRoomModel.getErrorInfo(), "",
                            fragment.closeListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            fragment.onRequestFailed();
        }
    }
}
