/*
 * Forwards a click on the browser's right button to the fragment's onRightButtonClick and passes
 * no details of the view.
 */
package com.lorrorex.courser.fragment.teacher;

import android.view.View;

class PhotoBrowserRightClickListener implements View.OnClickListener {
    final TeacherPhotoBrowserFragment fragment;

    PhotoBrowserRightClickListener(TeacherPhotoBrowserFragment fragment) {
        this.fragment = fragment;
    }
    @Override
  public void onClick(View v)
  {

    fragment.onRightButtonClick();
  }
}
