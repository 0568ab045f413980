/*
 * Runs when a camera picture finishes rotating. It records the rotated file's absolute path in the
 * fragment's picture list and then calls refreshPictures to redraw.
 */
package com.lorrorex.courser.fragment.feedback;

import com.lorrorex.courser.util.ImageUtils;

import java.io.File;

class PictureCameraRotateListener implements ImageUtils.RotateImage {

    final HelpFeedBackFragment fragment;

    PictureCameraRotateListener(HelpFeedBackFragment helpFeedBackFragment) {
        this.fragment = helpFeedBackFragment;
    }

    @Override
    public void finishRotate(File rotateFile) {
        fragment.picturePaths.add(rotateFile.getAbsolutePath());
        fragment.refreshPictures();
    }
}
