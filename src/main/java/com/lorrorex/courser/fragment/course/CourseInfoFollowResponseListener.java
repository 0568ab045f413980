/*
 * Applies the result of a follow or unfollow request for the selected course's teacher. Failed
 * replies, replies for which the shared status handler returns true, and a course with no teacher
 * all reset the fragment's follow state. A successful reply stores the requested flag on the
 * teacher, adjusts both fan counts, updates the fragment and the global selected teacher, and
 * posts refresh events for the follow and teacher list fragments. The tapped view is re-enabled on
 * every path.
 */
package com.lorrorex.courser.fragment.course;

import android.content.Context;
import android.view.View;

import com.android.volley.Response;
import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.fragment.teacher.TeacherListFragment;
import com.lorrorex.courser.fragment.user.FollowTeacherListFragment;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.util.ToastManager;

import de.greenrobot.event.EventBus;

class CourseInfoFollowResponseListener implements Response.Listener<ContractBase> {
    final CourseInfoFragment fragment;
    final Context context;
    /**
     * The state the tap asked for, copied onto the teacher only after a successful reply.
     */
    final boolean followed;
    final View view;

    CourseInfoFollowResponseListener(CourseInfoFragment fragment, Context context, boolean followed, View view) {
        this.fragment = fragment;
        this.context = context;
        this.followed = followed;
        this.view = view;
    }

    @Override
    public void onResponse(ContractBase response) {
        handleFollowResult(response);
    }

    public void handleFollowResult(ContractBase data) {
        // The result is applied only when handleStatus returns false or the reply is null.
        if (data == null || !CommonResponseHandler.handleStatus(context, data.status, data.error_info)) {
            // The teacher is read from the globally selected course rather than from the fragment.
            Teacher teacher = GlobalData.getInstance().getSelectedCourse().teacher;
            if (teacher != null) {
                if (data == null || !data.isSeccuss()) {
                    fragment.resetFollowState();
                } else {
                    teacher.followed = followed;
                    if (teacher.followed) {
                        // The pre-increment assigns the same value back, so each count rises by
                        // exactly one.
                        teacher.display_fans_count = ++ teacher.display_fans_count;
                        teacher.fans_count = ++ teacher.fans_count;
                        ToastManager.getInstance().showToastCenter(context, "关注老师成功", ToastManager.TOAST_TYPE.DONE);
                    } else {
                        ToastManager.getInstance().showToastCenter(context, "已经取消关注", ToastManager.TOAST_TYPE.DONE);
                        teacher.display_fans_count = -- teacher.display_fans_count;
                        // Counts are clamped at zero, so unfollowing at a count of 0 leaves 0
                        // rather than -1.
                        if (teacher.display_fans_count < 0) {
                            teacher.display_fans_count = 0;
                        }
                        teacher.fans_count = -- teacher.fans_count;
                        if (teacher.fans_count < 0) {
                            teacher.fans_count = 0;
                        }
                    }

                    fragment.updateTeacher(teacher);
                    GlobalData.getInstance().setSelectedTeacher(teacher);
                    EventBus.getDefault().post(RefreshDataEvent.build(FollowTeacherListFragment.class.getSimpleName()));
                    EventBus.getDefault().post(RefreshDataEvent.build(TeacherListFragment.class.getSimpleName()));
                }
                view.setEnabled(true);
                return;
            }
        }
        // Reached when the status handler returns true or the selected course has no teacher.
        fragment.resetFollowState();
        view.setEnabled(true);
    }
}
