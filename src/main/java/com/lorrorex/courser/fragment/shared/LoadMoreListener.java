/*
 * Connects a CustomListView's load-more callbacks to a RefreshLoadMoreListFragment. It reports
 * more data only when the fragment has a model that says so, and it starts a load only when none
 * is in progress.
 */
package com.lorrorex.courser.fragment.shared;

import com.lorrorex.courser.view.widget.CustomListView;

class LoadMoreListener implements CustomListView.ListLoadMoreListener {
	final RefreshLoadMoreListFragment fragment;

	LoadMoreListener(RefreshLoadMoreListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public boolean hasMoreData() {
		return this.fragment.getModel() != null && this.fragment.getModel().hasMore();
	}

	@Override
	public void onLoadMore() {
		if(this.fragment.getModel() != null && !this.fragment.getModel().isLoading()) {
			this.fragment.loadMoreData();
		}
	}
}
