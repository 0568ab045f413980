/*
 * Passes a pull-to-refresh on the product course list to the fragment's refreshData, which resets
 * the list before reloading.
 */
package com.lorrorex.courser.fragment.shop;

import com.lorrorex.courser.view.widget.CustomListView;

class ProductCourseRefreshListener implements CustomListView.ListRefreshListener {
	final ProductCourseListFragment fragment;

	ProductCourseRefreshListener(ProductCourseListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onRefresh(CustomListView listView) {
		this.fragment.refreshData();
	}
}
