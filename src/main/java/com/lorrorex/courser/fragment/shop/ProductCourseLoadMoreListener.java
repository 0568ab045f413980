/*
 * Feeds the product course list's load-more callbacks. More data is reported only when the
 * fragment's model exists and has more, and each request calls loadMoreData directly.
 */
package com.lorrorex.courser.fragment.shop;

import com.lorrorex.courser.view.widget.CustomListView;

class ProductCourseLoadMoreListener implements CustomListView.ListLoadMoreListener {
	final ProductCourseListFragment fragment;

	ProductCourseLoadMoreListener(ProductCourseListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public boolean hasMoreData() {
		return this.fragment.getModel() != null && this.fragment.getModel().hasMore();
	}

	@Override
	public void onLoadMore() {
		this.fragment.loadMoreData();
	}
}
