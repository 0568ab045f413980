package com.lorrorex.courser.fragment.user;

import com.lorrorex.courser.fragment.teacher.TeacherListFragment;

/**
 * 我关注的老师：关注或取消关注后（RefreshDataEvent）重新加载
 */
public class FollowTeacherListFragment extends TeacherListFragment {
}
