/*
 * Main-thread handler for incoming chat messages, where message code 1 carries a ChatBodyInfo. For
 * the signed-in user's own messages, it rewrites catch-teacher and gift messages with localized
 * text. It then decides whether to flag an unread message and show the new-message tip. Whatever
 * the code, when the list is at the bottom and the adapter has items, a scroll to the bottom is
 * rescheduled.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.chat.data.ChatBodyInfo;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

class MessageHandler extends Handler {
    final ChatroomFragment fragment;

    MessageHandler(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Nothing runs once the fragment has no attached activity, and that includes the scroll.
        if (fragment.getAttachedActivity() != null) {
            switch (msg.what) {
                case 1: {
                    ChatBodyInfo info = (ChatBodyInfo) msg.obj;
                    if (fragment.chatAdapter != null) {
                        // Matching the chat name against the signed-in user picks out the user's
                        // own messages. The fragment's caught teacher name or gift name fills the
                        // format, or an empty string when it is unset.
                        if (info.userprofile != null && info.userprofile.chat_name != null && info.userprofile.chat_name.equals(SignInUser.getInstance().getChatName())) {
                            if (info.isCatchTeacherMsg()) {
                                info.msg_content = String.format(fragment.getResources().getString(R.string.chatroom_you_catch_teacher_success) + "%s", TextUtils
                                        .isEmpty(fragment.caughtTeacherName) ? "" : fragment.caughtTeacherName);
                            } else if (info.isGiftMsg()) {
                                info.msg_content = String.format(fragment.getResources().getString(R.string.chatroom_give_gift_format), "你", TextUtils
                                        .isEmpty(fragment.giftName) ? "" : fragment.giftName);
                                // showGiftSuccessToast is cleared after one toast, so only the
                                // first own gift message after the flag is set shows the success
                                // toast.
                                if (fragment.showGiftSuccessToast) {
                                    ToastManager.getInstance().showToastCenter(fragment.getAttachedActivity(), fragment.getResources().getString(R.string.chatroom_send_gift_success),
                                            ToastManager.TOAST_TYPE.DONE);
                                    fragment.showGiftSuccessToast = false;
                                }
                            }
                        }
                        // In teacher-only mode, only user messages sent by a teacher can raise the
                        // unread tip; in the other mode any message can. In both modes the message
                        // must be text, image, system or subtype 4, must be received rather than
                        // sent, and must arrive while the list is not at the bottom.
                        if (fragment.onlyTeacherMode && info.isUserMessage() && info.isTeacherSendMsg()) {
                            if ((info.msg_type == ChatBodyInfo.MSG_TYPE_TXT || info.msg_type == ChatBodyInfo.MSG_TYPE_IMG || info.subtype == 4 ||
                                    info.msg_type == ChatBodyInfo.MSG_TYPE_SYS) && !fragment.isAtBottom && info.direct == ChatBodyInfo.MSG_DIRECT_RECEIVE) {
                                fragment.hasUnreadMessage = true;
                                fragment.newMessageTip.setVisibility(View.VISIBLE);
                            }
                        } else if (!fragment.onlyTeacherMode &&
                                (info.msg_type == ChatBodyInfo.MSG_TYPE_TXT || info.msg_type == ChatBodyInfo.MSG_TYPE_IMG || info.subtype == 4 ||
                                        info.msg_type == ChatBodyInfo.MSG_TYPE_SYS) && !fragment.isAtBottom && info.direct == ChatBodyInfo.MSG_DIRECT_RECEIVE) {
                            fragment.hasUnreadMessage = true;
                            fragment.newMessageTip.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            // Removing before posting turns a burst of messages into a single scroll that runs 300
            // ms after the last one.
            if (fragment.isAtBottom && fragment.chatAdapter != null && fragment.chatAdapter.getCount() > 0) {
                CourserApplication.getMainHandler().removeCallbacks(fragment.scrollToBottomTask);
                CourserApplication.getMainHandler().postDelayed(fragment.scrollToBottomTask, 300);
            }
        }
    }
}
