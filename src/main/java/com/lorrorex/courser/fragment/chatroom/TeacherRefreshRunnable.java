/*
 * Updates the chat adapter with the signed-in user's chat name and with the teacher id, teacher
 * name and role from the room reply that the RoomPostRunnable carries.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.lorrorex.courser.model.SignInUser;

class TeacherRefreshRunnable implements Runnable {
    final RoomPostRunnable source;

    TeacherRefreshRunnable(RoomPostRunnable source) {
        this.source = source;
    }

    @Override
    public void run() {
        source.listener.fragment.chatAdapter.updateUserRole(SignInUser.getInstance().getChatName(), source.model.teacher_id, source.model.teacher_name, source.model.role);
    }
}
