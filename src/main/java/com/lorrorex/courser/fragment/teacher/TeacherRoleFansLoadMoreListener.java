/*
 * Connects CustomListView paging to the role fans fragment. The fragment decides whether more data
 * exists and how to load it.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.courser.view.widget.CustomListView;

class TeacherRoleFansLoadMoreListener implements CustomListView.ListLoadMoreListener {
    final TeacherRoleFansListFragment fragment;

    TeacherRoleFansLoadMoreListener(TeacherRoleFansListFragment fragment) {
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
