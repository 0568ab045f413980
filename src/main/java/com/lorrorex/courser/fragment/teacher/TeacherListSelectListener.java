/*
 * Passes a teacher chosen in the list adapter to the fragment's selectTeacher, with true as the
 * first argument every time.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.courser.adapter.teacher.TeacherListAdapter;
import com.lorrorex.courser.model.contact.Teacher;

class TeacherListSelectListener implements TeacherListAdapter.TeacherSelectListener {
    final TeacherListFragment fragment;

    TeacherListSelectListener(TeacherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
  public void onTeacherSelected(Teacher teacher)
  {
    fragment.selectTeacher(true, teacher);
  }
}
