/*
 * Connects CustomListView paging to the role video fragment. The fragment decides whether more
 * data exists and how to load it.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.courser.view.widget.CustomListView;

class TeacherRoleVideoLoadMoreListener implements CustomListView.ListLoadMoreListener {
    final TeacherRoleVideoListFragment fragment;

    TeacherRoleVideoLoadMoreListener(TeacherRoleVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean hasMoreData() {
        return fragment.hasMoreData();
    }
    @Override
    public void onLoadMore() {
        fragment.loadMoreData();
    }
}
