/*
 * Receives the file that ImageUtils produces when it finishes rotating a photo and passes it
 * unchanged to the photo activity's handleRotatedImage.
 */
package com.lorrorex.courser.activity.user;

import com.lorrorex.courser.util.ImageUtils;

import java.io.File;

class UserPhotoRotateListener implements ImageUtils.RotateImage {
    final UserPhotosActivity activity;

    UserPhotoRotateListener(UserPhotosActivity userPhotosActivity) {
        this.activity = userPhotosActivity;
    }

    @Override // com.lorrorex.courser.util.ImageUtils.RotateImage
    public void finishRotate(File outputFile) {
        activity.handleRotatedImage(outputFile);
    }
}
