/*
 * Loads the next page of product courses when the footer "more" area is clicked, with no further
 * checks.
 */
package com.lorrorex.courser.fragment.shop;

import android.view.View;

class ProductCourseFooterClickListener implements View.OnClickListener {
	final ProductCourseListFragment fragment;

	ProductCourseFooterClickListener(ProductCourseListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(View view) {
		this.fragment.loadMoreData();
	}
}
