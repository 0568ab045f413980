/*
 * Runnable that marks teacher messages as read through MyNewMessageModel, for the signed-in user
 * and the course id carried by a TeacherMsgReadUpdateDBEvent.
 */
package com.lorrorex.courser.fragment.cafe;

import com.lorrorex.courser.bean.TeacherMsgReadUpdateDBEvent;
import com.lorrorex.courser.model.MyNewMessageModel;
import com.lorrorex.courser.model.SignInUser;

/**
 * 将老师消息标记为已读
 */
class MyEvaluateMsgReadTask implements Runnable {

    final MyEvaluateMsgFragment fragment;
    final TeacherMsgReadUpdateDBEvent event;

    MyEvaluateMsgReadTask(final MyEvaluateMsgFragment fragment, final TeacherMsgReadUpdateDBEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        // The user id is read when the task runs, not when it is built.
        MyNewMessageModel.getInstance().readTeacherMessage(SignInUser.getInstance().getUserId(), event.courseId);
    }
}
