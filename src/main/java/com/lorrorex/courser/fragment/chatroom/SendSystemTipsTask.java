/*
 * Builds a local CommandMessage named SystemTips from the sys_tip of the chat room model held in
 * GlobalData. It shows that message in the fragment reached through the join callback, then tells
 * the fragment the room is joined.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.lorrorex.courser.model.GlobalData;

import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

class SendSystemTipsTask implements Runnable {
    final JoinChatroomCallback joinCallback;

    SendSystemTipsTask(JoinChatroomCallback chatroomcallback) {
        joinCallback = chatroomcallback;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.setContent(CommandMessage.obtain("SystemTips", GlobalData.getInstance().getChatRoomModel().sys_tip));
        joinCallback.fragment.showMessage(message, true);
        joinCallback.fragment.onChatRoomJoined();
    }
}
