package com.lorrorex.courser.fragment.chatroom;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.model.ChatRoomModel;

/**
 * Posts again through CourserApplication.getMainHandler(), so the adapter update runs one post later.
 */
class RoomPostRunnable implements Runnable {
    final RoomSuccessListener listener;
    final ChatRoomModel model;

    RoomPostRunnable(RoomSuccessListener listener, ChatRoomModel model) {
        this.listener = listener;
        this.model = model;
    }

    @Override
    public void run() {
        CourserApplication.getMainHandler().post(new TeacherRefreshRunnable(this));
    }
}
