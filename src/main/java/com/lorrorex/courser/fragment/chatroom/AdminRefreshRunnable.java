/*
 * Runs on the main handler after a role change and passes the profile's chat name, teacher id,
 * teacher name and role to the chat adapter.
 */
package com.lorrorex.courser.fragment.chatroom;

class AdminRefreshRunnable implements Runnable {
    final AdminGrantListener source;

    AdminRefreshRunnable(AdminGrantListener source) {
        this.source = source;
    }

    @Override
    public void run() {
        source.fragment.chatAdapter.updateUserRole(source.profile.chat_name, source.profile.teacher_id, source.profile.teacher_name, source.profile.role);
    }
}
