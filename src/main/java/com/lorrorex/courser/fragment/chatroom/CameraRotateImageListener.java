/*
 * Image rotation callback that hands the rotated file's absolute path to
 * ChatroomFragment.handleRotatedImage, just as the album listener does.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.lorrorex.courser.util.ImageUtils;

import java.io.File;

class CameraRotateImageListener implements ImageUtils.RotateImage {
    final ChatroomFragment fragment;

    CameraRotateImageListener(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void finishRotate(File imageFile) {
        ChatroomFragment.handleRotatedImage(fragment, imageFile.getAbsolutePath());
    }
}
