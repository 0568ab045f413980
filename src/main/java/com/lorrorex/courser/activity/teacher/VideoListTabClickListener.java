package com.lorrorex.courser.activity.teacher;

import android.view.View;

import com.lorrorex.courser.view.expandtab.ExpandTabView;

/**
 * A type tab (all, free, paid) sets the first filter index to its position and applies it; the
 * sort tab only opens its options.
 */
class VideoListTabClickListener implements ExpandTabView.OnButtonClickListener {

    final TeacherVideoListActivity activity;

    VideoListTabClickListener(TeacherVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int position) {
        View view = activity.tabViews.get(position);
        if (view != activity.ruleSearchView) {
            activity.filterIndexOne = position;
            activity.applyFilterSelection(view, activity.tabTitles.get(position));
        }
    }
}
