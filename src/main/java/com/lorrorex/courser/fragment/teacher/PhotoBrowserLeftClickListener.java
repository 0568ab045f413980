/*
 * Forwards a click on the browser's left button to the fragment's onLeftButtonClick and passes no
 * details of the view.
 */
package com.lorrorex.courser.fragment.teacher;

import android.view.View;

class PhotoBrowserLeftClickListener implements View.OnClickListener {
    final TeacherPhotoBrowserFragment fragment;

    PhotoBrowserLeftClickListener(TeacherPhotoBrowserFragment fragment) {
        this.fragment = fragment;
    }
    @Override
  public void onClick(View v)
  {

    fragment.onLeftButtonClick();
  }
}
