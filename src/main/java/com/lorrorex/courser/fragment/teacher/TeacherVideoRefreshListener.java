/*
 * Connects the list's pull-to-refresh to the video list fragment's refreshData. The list view
 * passed in is not used.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.courser.view.widget.CustomListView;

class TeacherVideoRefreshListener implements CustomListView.ListRefreshListener {
    final TeacherVideoListFragment fragment;

    TeacherVideoRefreshListener(TeacherVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(CustomListView listView)
    {
        fragment.refreshData();
    }
}
