package com.lorrorex.courser.fragment.teacher;

import android.view.View;
import android.widget.AdapterView;

class TeacherRoleFansTabItemClickListener implements AdapterView.OnItemClickListener {
    final TeacherRoleFansListFragment fragment;

    TeacherRoleFansTabItemClickListener(TeacherRoleFansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
  public void onItemClick(AdapterView<?> adapterview, View view, int i, long id)
  {
    // The item is looked up by the clicked position in the fragment's tabAdapter, not through the
    // AdapterView.
    Object obj = fragment.tabAdapter.getItemAt(i);
    if(obj == null)
    {
    }
  }
}
