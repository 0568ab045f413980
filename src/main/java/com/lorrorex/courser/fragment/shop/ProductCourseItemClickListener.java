/*
 * Opens a course when a product course row is tapped. The item is looked up through the parent's
 * adapter at the clicked position, and anything that is null or not a Course is ignored.
 */
package com.lorrorex.courser.fragment.shop;

import android.view.View;
import android.widget.AdapterView;

import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.view.CourseNavigator;

class ProductCourseItemClickListener implements AdapterView.OnItemClickListener {
	final ProductCourseListFragment fragment;

	ProductCourseItemClickListener(ProductCourseListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		if(item != null && (item instanceof Course)) {
			CourseNavigator.openCourse(this.fragment.getHostActivity(), ((Course)item));
		}
	}
}
