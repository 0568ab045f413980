/*
 * Gives a CustomListView its paging decisions for the teacher list. Both answers come from the
 * shared TeachersModel singleton, keyed by the fragment's listType.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.courser.model.TeachersModel;
import com.lorrorex.courser.view.widget.CustomListView;

class TeacherListPagingListener implements CustomListView.ListLoadMoreListener {
    final TeacherListFragment fragment;

    TeacherListPagingListener(TeacherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
  public void onLoadMore()
  {
    // A load starts only when no load is in progress for this list type, so repeated end-of-list
    // events do not start duplicate requests.
    if(!TeachersModel.getInstance().isLoading(fragment.listType))
    {
      fragment.loadMoreData();
      return;
    } else
    {
      return;
    }
  }

    @Override
  public boolean hasMoreData()
  {
    return TeachersModel.getInstance().hasMore(fragment.listType);
  }
}
