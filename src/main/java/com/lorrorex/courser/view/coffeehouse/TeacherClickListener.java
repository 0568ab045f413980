/*
 * Opens the main page of the item view's teacher by teacher_id. The item's teacher must be
 * non-null when clicked.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.view.CourseNavigator;

/**教师点击事件**/
class TeacherClickListener implements View.OnClickListener {

	final RecommendedTeachersItemView itemView;
	
	TeacherClickListener (RecommendedTeachersItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		CourseNavigator.openTeacherMain(itemView.getContext(), itemView.teacher.teacher_id);
		
	}

}
