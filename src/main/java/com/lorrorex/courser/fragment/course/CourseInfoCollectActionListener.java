/*
 * Toggles whether the current course is collected from the action bar. After flipping the course's
 * collect flag, it records an analytics event and posts an add or remove event on the default
 * EventBus, keyed by the focus-list fragment's simple class name. It then shows a centered toast
 * that matches the new state. Share and download clicks do nothing here.
 */
package com.lorrorex.courser.fragment.course;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.AddDataEvent;
import com.lorrorex.courser.bean.RemoveDataEvent;
import com.lorrorex.courser.fragment.mylexue.MyFocusCourserFragment;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.ActionBarItem;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

class CourseInfoCollectActionListener implements ActionBarItem.ActionBarItemCallback {
    final CourseInfoFragment fragment;

    CourseInfoCollectActionListener(CourseInfoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onShareClick() {
    }

    @Override
    public void onDownloadClick() {
    }

    @Override
    public void onCollectClick() {
        // Without a loaded course nothing is toggled and no toast appears.
        if(fragment.course != null) {
            fragment.course.collect = !fragment.course.collect;

            if (fragment.course.collect) {
                CourserApplication.getAnalytics().onEvent("VideoCollect");
                EventBus.getDefault().post(AddDataEvent.build(MyFocusCourserFragment.class.getSimpleName(), fragment.course));
            } else {
                CourserApplication.getAnalytics().onEvent("AbandonVideoCollect");
                // Removal sends only the video id, while adding sends the whole course object.
                EventBus.getDefault().post(RemoveDataEvent.build(MyFocusCourserFragment.class.getSimpleName(), fragment.course.video_id));
            }

            ToastManager.getInstance().showToastCenter(fragment.getHostActivity(), fragment.course.collect ? R.string.course_main_dialog_favor_success : R.string.course_main_dialog_unfavor_success, ToastManager.TOAST_TYPE.DONE);
        }
    }
}
