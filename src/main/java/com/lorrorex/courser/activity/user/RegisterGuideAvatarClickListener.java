/*
 * Handles the two entries of the avatar source selector on the registration guide. The first entry
 * launches the camera with its output written to the activity's cameraFile and portrait
 * orientation requested, under request code 100. The second opens the image picker on external
 * media under request code 101, so the activity's result handling can tell the two sources apart.
 * Any exception while building or starting either intent becomes an error toast, and the stack
 * trace is printed only when AppConfig.PRINT_STACK_TRACES is set.
 */
package com.lorrorex.courser.activity.user;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.lorrorex.courser.config.AppConfig;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

class RegisterGuideAvatarClickListener implements View.OnClickListener {
    final RegisterGuideActivity activity;

    RegisterGuideAvatarClickListener(RegisterGuideActivity registerGuideActivity) {
        this.activity = registerGuideActivity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_custom_selector_first:
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera app saves the picture into cameraFile, so the image is found in
                    // that file after the camera returns.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.activity.cameraFile));
                    intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    this.activity.startActivityForResult(intent, 100);
                    return;
                } catch (Exception e) {
                    if (AppConfig.PRINT_STACK_TRACES) {
                        e.printStackTrace();
                    }
                    this.activity.showErrorMessage("操作失败", ToastManager.TOAST_TYPE.ERROR);
                    return;
                }
            case R.id.view_custom_selector_second:
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    this.activity.startActivityForResult(intent, 101);
                    return;
                } catch (Exception e) {
                    if (AppConfig.PRINT_STACK_TRACES) {
                        e.printStackTrace();
                    }
                    this.activity.showErrorMessage("操作失败", ToastManager.TOAST_TYPE.ERROR);
                    return;
                }
            default:
                return;
        }
    }
}
