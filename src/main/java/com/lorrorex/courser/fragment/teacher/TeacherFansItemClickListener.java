/*
 * Responds to taps in the teacher fans list by reading the item at the tapped position from the
 * fragment's fans adapter. No further action follows, whether the item is null or not.
 */
package com.lorrorex.courser.fragment.teacher;

import android.view.View;
import android.widget.AdapterView;

class TeacherFansItemClickListener implements AdapterView.OnItemClickListener {
    final TeacherFansListFragment fragment;

    TeacherFansItemClickListener(TeacherFansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Object item = fragment.fansAdapter.getItemAt(position);
    if(item == null)
    {
    }
  }
}
