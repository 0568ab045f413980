/*
 * Receives the delete confirmation dialog's button choice. On Ok, it asks the fragment, reached
 * through the owning click listener, to delete its current photo.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.courser.view.widget.ConfirmDialog;

class PhotoBrowserDeleteConfirmListener implements ConfirmDialog.ConfirmListener {
    final PhotoBrowserActionClickListener owner;

    PhotoBrowserDeleteConfirmListener(PhotoBrowserActionClickListener owner) {
        this.owner = owner;
    }

  @Override
  public void onButtonClick(ConfirmDialog.DialogButton button)
  {
    switch (button)
    {
      default:
        break;
      
      case Ok:
        // The current photo is read at confirm time, so the photo on screen when Ok is pressed is
        // the one deleted. If no photo is selected, nothing happens.
        if(owner.fragment.currentPhoto != null)
          owner.fragment.deletePhoto(owner.fragment.currentPhoto);
        break;

    }
  }
}
