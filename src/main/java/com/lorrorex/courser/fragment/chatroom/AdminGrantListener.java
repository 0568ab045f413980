/*
 * Handles the server reply to a request that changes a chat user's role, then updates the local
 * profile, the fragment and the message adapter. onResponse delegates to handleAdminResult, which
 * first dismisses the fragment's progress dialog and then stops if the fragment is no longer
 * active. A non-null reply is passed to CommonResponseHandler.handleStatus, and if that reports
 * the status as handled an error toast is shown. On success the shared profile object is changed
 * in place, handleAdminChange receives the message, and an AdminRefreshRunnable is posted to the
 * main handler to update the adapter.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.text.TextUtils;

import com.android.volley.Response;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.chat.data.ChatUserProfileInfo;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

class AdminGrantListener implements Response.Listener<ContractBase> {
    final ChatroomFragment fragment;
    /**
     * Selects the change: 0 grants admin and 1 revokes it; any other value leaves the profile
     * unchanged and the message empty.
     */
    final int type;
    /**
     * This profile is changed in place on success and read later by AdminRefreshRunnable, so both
     * must see the same object.
     */
    final UserProfile profile;

    AdminGrantListener(ChatroomFragment fragment, int type, UserProfile profile) {
        this.fragment = fragment;
        this.type = type;
        this.profile = profile;
    }

    @Override
    public void onResponse(ContractBase contractBase) {
        handleAdminResult(contractBase);
    }

    public void handleAdminResult(ContractBase contractBase) {
        // The dialog is dismissed before the isActive check, so it is closed even when the reply
        // reaches an inactive fragment.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (!fragment.isActive) {
            return;
        }
        if (contractBase != null && CommonResponseHandler.handleStatus(fragment.getHostActivity(), contractBase.status, contractBase.error_info, fragment.statusListener)) {
            fragment.showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        if (contractBase == null) {
            fragment.showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        if (contractBase.isSeccuss()) {
            String msg = "";
            if (type == 0) {
                // A grant gives the admin role and binds the profile to the signed-in user's
                // teacher id and user name.
                profile.role = ChatUserProfileInfo.CHAT_USER_ROLE_ADMIN;
                profile.teacher_id = SignInUser.getInstance().getTeacherId();
                profile.teacher_name = SignInUser.getInstance().getUserName();
                msg = String.format(fragment.getResources().getString(R.string.chatroom_fans_dialog_granted_admin_msg), TextUtils.isEmpty(profile.user_name) ? fragment
                        .getResources().getString(R.string.defult_user_name) : profile.user_name, profile.teacher_name);
            } else if (type == 1) {
                // A revoke resets role, teacher id and teacher name to student, 0 and empty.
                profile.role = ChatUserProfileInfo.CHAT_USER_ROLE_STUDENT;
                profile.teacher_id = 0;
                profile.teacher_name = "";
                msg = String.format(fragment.getResources().getString(R.string.chatroom_fans_dialog_revoked_admin_msg), TextUtils.isEmpty(profile.user_name) ? fragment
                        .getResources().getString(R.string.defult_user_name) : profile.user_name);
            }
            ChatroomFragment.handleAdminChange(fragment, msg, profile, profile.role);
            // The runnable is posted after the profile fields are set, so it reads the new role,
            // teacher id and teacher name.
            CourserApplication.getMainHandler().post(new AdminRefreshRunnable(this));
            fragment.showToast(R.string.api_common_success_tip, ToastManager.TOAST_TYPE.DONE);
        } else {
            // Failure statuses other than this one show nothing here.
            if (contractBase.status == ContractBase.STATUS_CHATROOM_GRANT_ADMIN_OF_ORDER_TEACHER) {
                fragment.showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }
}
