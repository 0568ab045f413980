/*
 * Connects the list's pull-to-refresh to the role fans fragment's refreshData. The list view
 * passed in is not used.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.courser.view.widget.CustomListView;

class TeacherRoleFansRefreshListener implements CustomListView.ListRefreshListener {
    final TeacherRoleFansListFragment fragment;

    TeacherRoleFansRefreshListener(TeacherRoleFansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(CustomListView listView)
    {
        fragment.refreshData();
    }
}
