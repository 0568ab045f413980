package com.lorrorex.courser.activity.teacher;

import com.lorrorex.courser.view.expandtab.FirstLevelSearchView;

/**
 * A sort option sets the second filter index to its value and applies it.
 */
class VideoListFilterSelectListener implements FirstLevelSearchView.OnSelectListener {

    final TeacherVideoListActivity activity;

    VideoListFilterSelectListener(TeacherVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(FirstLevelSearchView view, int value, String text) {
        activity.filterIndexTwo = value;
        activity.applyFilterSelection(view, text);
    }
}
