/*
 * Applies the result of a follow or unfollow request to the teacher shown on TeacherMainActivity.
 * On success it sets the followed flag to the requested state, moves both fan counters by one, and
 * pushes the teacher back into the activity and into GlobalData's selected teacher. It then
 * notifies the activity's follow-state listener and posts refresh events for six screens. Failure
 * paths call onFollowFailed, and every path except a null shown teacher re-enables the triggering
 * view.
 */
package com.lorrorex.courser.activity.teacher;

import android.content.Context;
import android.view.View;

import com.android.volley.Response;
import com.lorrorex.courser.activity.cafe.CafeDetailActivity;
import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.fragment.cafe.FollowPostFragment;
import com.lorrorex.courser.fragment.cafe.MyPostCollectionFragment;
import com.lorrorex.courser.fragment.cafe.NewPostFragment;
import com.lorrorex.courser.fragment.teacher.TeacherListFragment;
import com.lorrorex.courser.fragment.user.FollowTeacherListFragment;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Teacher;

import de.greenrobot.event.EventBus;

class TeacherMainFollowResponseListener implements Response.Listener<ContractBase> {

    final TeacherMainActivity activity;
    final Context context;
    /**
     * The requested state: true for a follow request and false for an unfollow; it is copied into
     * the teacher only when the server reports success.
     */
    final boolean follow;
    final View view;

    TeacherMainFollowResponseListener(TeacherMainActivity activity, Context context, boolean follow, View view) {
        this.activity = activity;
        this.context = context;
        this.follow = follow;
        this.view = view;
    }

    @Override
    public void onResponse(ContractBase response) {
        // 解析数据
        handleResponse(response);
    }

    /** 请求成功, 解析数据 */
    public void handleResponse(ContractBase response) {
        if (response != null) {
            // This early return reports the failure and re-enables the button first; the one for a
            // null teacher skips view.setEnabled(true) at the end.
            if (CommonResponseHandler.handleStatus(context, response.status, response.error_info)) {
                activity.onFollowFailed();
                view.setEnabled(true);
                return;
            }
        }
        Teacher showTeacher = activity.getShowTeacher();
        if (showTeacher == null) {
            return;
        }

        if (response != null && response.isSeccuss()) {
            showTeacher.followed = follow;
            if (showTeacher.followed) {
                showTeacher.display_fans_count++;
                showTeacher.fans_count++;
            } else {
                // Each counter is clamped separately. Example: an unfollow with display_fans_count
                // 0 goes to -1 and is set back to 0, while a follow with 12 becomes 13.
                showTeacher.display_fans_count--;
                if (showTeacher.display_fans_count < 0) {
                    showTeacher.display_fans_count = 0;
                }
                showTeacher.fans_count--;
                if (showTeacher.fans_count < 0) {
                    showTeacher.fans_count = 0;
                }
            }
            activity.updateTeacher(showTeacher);
            // Requires GlobalData to hold a selected teacher; its fields are reset from
            // showTeacher so that other screens see the new follow state.
            GlobalData.getInstance().getSelectedTeacher().resetTeacher(showTeacher);
            if (activity.followStateListener != null) {
                activity.followStateListener.onFollowStateChanged();
            }
            // 通知部分页面刷新数据
            EventBus.getDefault().post(RefreshDataEvent.build(CafeDetailActivity.class.getSimpleName()));
            EventBus.getDefault().post(RefreshDataEvent.build(FollowTeacherListFragment.class.getSimpleName()));
            EventBus.getDefault().post(RefreshDataEvent.build(TeacherListFragment.class.getSimpleName()));
            EventBus.getDefault().post(RefreshDataEvent.build(NewPostFragment.class.getSimpleName()));
            EventBus.getDefault().post(RefreshDataEvent.build(FollowPostFragment.class.getSimpleName()));
            EventBus.getDefault().post(RefreshDataEvent.build(MyPostCollectionFragment.class.getSimpleName()));
        } else {
            activity.onFollowFailed();
        }
        view.setEnabled(true);
    }
}
