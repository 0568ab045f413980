/*
 * Opens a course when a row in the teacher role video list is tapped. The item is read from the
 * tapped view's own adapter, and the fragment supplies the host Activity.
 */
package com.lorrorex.courser.fragment.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.view.CourseNavigator;

class TeacherRoleVideoItemClickListener implements AdapterView.OnItemClickListener {
    final TeacherRoleVideoListFragment fragment;

    TeacherRoleVideoItemClickListener(TeacherRoleVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Object item = parent.getAdapter().getItem(position);
    // Null items and items that are not Course instances are ignored.
    if(item != null && (item instanceof Course))
      CourseNavigator.openCourse(fragment.getHostActivity(),(Course)item);
  }
}
