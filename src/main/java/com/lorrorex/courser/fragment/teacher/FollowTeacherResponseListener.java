/*
 * Applies the server's answer to a follow or unfollow request for one teacher. On success it sets
 * the teacher's followed flag and fan counts. It then pushes the teacher to the list fragment, the
 * global selected teacher and the adapter, and posts a refresh event for
 * FollowTeacherListFragment. Any other answer goes to the fragment's onFollowFailed.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.fragment.user.FollowTeacherListFragment;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Teacher;

import de.greenrobot.event.EventBus;

class FollowTeacherResponseListener implements com.android.volley.Response.Listener {
    final TeacherListFragment fragment;
    final Teacher teacher;
    final boolean followed;

    FollowTeacherResponseListener(TeacherListFragment fragment, Teacher teacher, boolean followed) {
        this.fragment = fragment;
        this.teacher = teacher;
        this.followed = followed;
    }

    @Override public void onResponse(Object response) {
        handleFollowResponse((ContractBase) response);
    }

    public void handleFollowResponse(ContractBase contract) {
        // If CommonResponseHandler handles the status itself, processing stops here. A null
        // contract skips this check and, if the teacher is set, ends in onFollowFailed.
        if (contract != null && CommonResponseHandler.handleStatus(fragment.getHostContext(), contract.status, contract.error_info)) return;
        if (this.teacher == null) {
            return;
        }
        if (contract != null && contract.isSeccuss()) {
            this.teacher.followed = this.followed;
            if (this.teacher.followed) {
                this.teacher.display_fans_count++;
                this.teacher.fans_count++;
            } else {
                // Unfollowing lowers both counts and clamps each one at zero, so a count of 0
                // stays 0 and does not become -1.
                this.teacher.display_fans_count--;
                if (this.teacher.display_fans_count < 0) {
                    this.teacher.display_fans_count = 0;
                }
                this.teacher.fans_count--;
                if (this.teacher.fans_count < 0) {
                    this.teacher.fans_count = 0;
                }
            }
            fragment.updateTeacher(this.teacher);
            GlobalData.getInstance().getSelectedTeacher().resetTeacher(this.teacher);
            fragment.teacherAdapter.setData(fragment.teacherList);
            EventBus.getDefault().post(RefreshDataEvent.build(FollowTeacherListFragment.class.getSimpleName())); // notify data change
        } else {
            fragment.onFollowFailed();
        }
    }
}
