package com.lorrorex.courser.fragment.teacher;

import android.view.View;
import android.widget.AdapterView;

class TeacherRoleFansListItemClickListener implements AdapterView.OnItemClickListener {
    final TeacherRoleFansListFragment fragment;

    TeacherRoleFansListItemClickListener(TeacherRoleFansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
  public void onItemClick(AdapterView<?> adapterview, View view, int i, long id)
  {
    // The item is looked up by the clicked position in the fragment's listAdapter, not through the
    // AdapterView.
    Object obj = fragment.listAdapter.getItemAt(i);
    if(obj == null)
    {
    }
  }
}
