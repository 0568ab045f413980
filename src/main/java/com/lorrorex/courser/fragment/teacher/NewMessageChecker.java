/*
 * Asks NewMsgDBUtils whether any new message exists. Only a true result updates the fragment's
 * icon; a false result leaves the icon as it is.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.courser.util.NewMsgDBUtils;

class NewMessageChecker implements Runnable {
    final TeacherListMainFragment fragment;

    NewMessageChecker(TeacherListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void run() {
        boolean hasNewMessage = NewMsgDBUtils.haveNewMessage();
        if (hasNewMessage) {
            fragment.updateMessageIcon(hasNewMessage);
        }
    }
}
