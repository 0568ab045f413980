/*
 * Routes taps on the photo browser's edit and delete buttons for a TeacherPhotoBrowserFragment.
 * Edit opens the photo editor for the fragment's current photo. Delete asks for confirmation
 * first, and the dialog's listener keeps a reference back to this object so it can reach the same
 * fragment.
 */
package com.lorrorex.courser.fragment.teacher;

import android.view.View;

import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.widget.ConfirmDialog;
import com.lorrorex.ra.R;

class PhotoBrowserActionClickListener implements View.OnClickListener
{
    final TeacherPhotoBrowserFragment fragment;

    PhotoBrowserActionClickListener(TeacherPhotoBrowserFragment fragment) {
        this.fragment = fragment;
    }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
      default:
        break;

      case R.id.photo_browser_edit_btn_container:
        // Edit does nothing while no photo is selected. A photo without an image object passes a
        // null URL instead of failing.
        if(fragment.currentPhoto != null)
        {
          CourseNavigator.openPhotoEditor(fragment.getHostActivity(), fragment.currentPhoto.photo_id,
                  fragment.currentPhoto.photo != null ? fragment.currentPhoto.photo.url : null, fragment.currentPhoto.note);
          return;
        }
        break;

      case R.id.photo_browser_delete_btn_container:
        ConfirmDialog dialog = DialogUtils.dialogMessage(fragment.getHostActivity(), fragment.getHostActivity().getString(
                R.string.user_photos_delete_dialog_content), null, new PhotoBrowserDeleteConfirmListener(this));
        // Back presses and outside touches cannot dismiss the dialog, so the user has to choose a
        // button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        break;

    }
  }
}
