/*
 * Responds to taps in the role fans list by reading the item at the tapped position from the
 * fragment's list adapter. No further action follows, whether the item is null or not.
 */
package com.lorrorex.courser.fragment.teacher;

import android.view.View;
import android.widget.AdapterView;

class TeacherRoleFansListItemClickListener implements AdapterView.OnItemClickListener {
    final TeacherRoleFansListFragment fragment;

    TeacherRoleFansListItemClickListener(TeacherRoleFansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Object item = fragment.listAdapter.getItemAt(position);
    if(item == null)
    {
    }
  }
}
