/*
 * Used by FeedbackFragment when a picked image that was copied into the app folder has finished
 * rotating: adds the rotated file's absolute path to photoPaths and redraws the album through
 * refreshPhotos.
 */
package com.lorrorex.courser.fragment.feedback;

import com.lorrorex.courser.util.ImageUtils;

import java.io.File;

class FeedbackAlbumCopyRotateListener implements ImageUtils.RotateImage {

    final FeedbackFragment fragment;

    FeedbackAlbumCopyRotateListener(FeedbackFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void finishRotate(File outPutFile) {
        // 旋转结束，刷新适配器
        this.fragment.photoPaths.add(outPutFile.getAbsolutePath());
        this.fragment.refreshPhotos();
    }
}
