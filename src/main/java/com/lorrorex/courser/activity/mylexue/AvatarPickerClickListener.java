/*
 * Starts an external camera or gallery activity to get a new avatar image, depending on which of
 * two selector views was tapped. Both branches return their result to the owning activity through
 * startActivityForResult, each with its own request code. The camera branch writes into the
 * activity's photoFile, so that field must be set before a tap. Any exception while building or
 * launching the intent is reported with an error toast instead of crashing.
 */
package com.lorrorex.courser.activity.mylexue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.lorrorex.courser.config.AppConfig;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

class AvatarPickerClickListener implements View.OnClickListener {

    final MyUserInfoActivity activity;

    AvatarPickerClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_custom_selector_first:
                // Take a photo with the camera
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full image to photoFile; if that field is null,
                    // Uri.fromFile throws, and the catch below shows the toast.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
                    intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // Request code 100 marks a camera result; the gallery branch uses 101, so the
                    // two can be told apart.
                    activity.startActivityForResult(intent, 100);
                } catch (Exception e) {
                    // The stack trace is printed only when the config flag is on; the user sees
                    // the toast either way.
                    if (AppConfig.PRINT_STACK_TRACES) {
                        e.printStackTrace();
                    }
                    activity.showToast("操作失败", ToastManager.TOAST_TYPE.ERROR);
                }
                break;
            case R.id.view_custom_selector_second:
                // Pick an image from the gallery
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    activity.startActivityForResult(intent, 101);
                } catch (Exception e) {
                    if (AppConfig.PRINT_STACK_TRACES) {
                        e.printStackTrace();
                    }
                    activity.showToast("操作失败", ToastManager.TOAST_TYPE.ERROR);
                }
                break;
            default:
                break;
        }
    }
}
