/*
 * Treats a room reply as a refresh of the user's standing rather than a first load. It returns
 * quietly when the fragment is inactive, when handleStatus takes the status, when the reply is
 * null, or when the reply is not a success. On success the profile fields are overwritten in every
 * case, even with zero or empty values.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.android.volley.Response;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.chat.data.ChatUserProfileInfo;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.ChatRoomModel;
import com.lorrorex.courser.model.SignInUser;

/**
 * Refreshes the signed-in user's role, teacher and chat name from a room response, then posts an
 * adapter update.
 */
class RoomSuccessListener implements Response.Listener<ChatRoomModel> {
    final ChatroomFragment fragment;

    RoomSuccessListener(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ChatRoomModel chatRoomModel) {
        handleRoomSuccess(chatRoomModel);
    }

    public void handleRoomSuccess(ChatRoomModel chatRoomModel) {
        if (!fragment.isActive) {
            return;
        }
        if (chatRoomModel != null && CommonResponseHandler.handleStatus(fragment.getHostActivity(), chatRoomModel.status, chatRoomModel.error_info, fragment.statusListener)) {
            return;
        }
        if (chatRoomModel == null) {
            return;
        }
        if (chatRoomModel.isSeccuss()) {
            SignInUser.getInstance().getUserProfile().role = chatRoomModel.role;
            SignInUser.getInstance().getUserProfile().teacher_id = chatRoomModel.teacher_id;
            SignInUser.getInstance().getUserProfile().teacher_name = chatRoomModel.teacher_name;
            SignInUser.getInstance().getUserProfile().chat_name = chatRoomModel.chat_name;
            // A student gets SPEAK_LIMITED, and every other role gets SPEAK_FREE.
            fragment.updateSpeakState(chatRoomModel.role == ChatUserProfileInfo.CHAT_USER_ROLE_STUDENT ? ChatroomFragment.SPEAK_LIMITED : ChatroomFragment.SPEAK_FREE, true);
            // The adapter update reaches the chat adapter through RoomPostRunnable and then
            // TeacherRefreshRunnable, which reads the chat name set just above.
            CourserApplication.getMainHandler().post(new RoomPostRunnable(this, chatRoomModel));
        }
    }
}
