/*
 * Forwards a pull-to-refresh from a CustomListView to the owning fragment's refreshData and
 * ignores which list view raised it.
 */
package com.lorrorex.courser.fragment.shared;

import com.lorrorex.courser.view.widget.CustomListView;

class RefreshListListener implements CustomListView.ListRefreshListener {
	final RefreshLoadMoreListFragment fragment;

	RefreshListListener(RefreshLoadMoreListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onRefresh(CustomListView listView) {
		this.fragment.refreshData();
	}
}
