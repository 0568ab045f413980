/*
 * Runs after TeacherMainActivity's layout pass to work out sizes that depend on measured views: a
 * maximum height for the detail view, the gap between the header bar's bottom and the scroll
 * content's top, and the detail view's height. It hands these values to the activity, posts the
 * gap on the EventBus, and then removes itself from the root view's tree observer.
 */
package com.lorrorex.courser.activity.teacher;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.lorrorex.courser.bean.TeacherDetailViewMeasureCompletedEvent;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

class TeacherMainGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TeacherMainActivity activity;

    TeacherMainGlobalLayoutListener(TeacherMainActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        // Root height minus the header bar's measured height minus the shared head-bar dimension;
        // for example, 1920 - 150 - 144 = 1626 px.
        int maxHeight = activity.rootView.getMeasuredHeight() - activity.headerBar.getMeasuredHeight()
                - activity.getResources().getDimensionPixelSize(R.dimen.view_shared_headbar_height);
        activity.setDetailViewMaxHeight(maxHeight);
        int detailViewHeight = activity.detailView.getMeasuredHeight();
        int headerHeight = activity.headerBar.getMeasuredHeight();
        int scrollViewHeight = activity.pageContent.getMeasuredHeight();
        int[] headTop = new int[2];
        activity.headerBar.getLocationOnScreen(headTop);
        int[] scrollTop = new int[2];
        activity.pageContent.getLocationOnScreen(scrollTop);
        // A gap in screen coordinates: the scroll content's top minus the header bar's bottom; for
        // example, 600 - (80 + 150) = 370.
        int listHeaderMax = scrollTop[1] - (headTop[1] + headerHeight);
        activity.setListHeaderMax(listHeaderMax);
        EventBus.getDefault().post(TeacherDetailViewMeasureCompletedEvent.build(listHeaderMax));

        activity.detailViewHeight = activity.detailView.getMeasuredHeight();
        activity.onDetailViewMeasured();

        // Older devices need removeGlobalOnLayoutListener because removeOnGlobalLayoutListener
        // exists only from API 16 onward.
        ViewTreeObserver observer = activity.rootView.getViewTreeObserver();
        if (observer != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                observer.removeGlobalOnLayoutListener(this);
            else
                observer.removeOnGlobalLayoutListener(this);
        }
    }
}
