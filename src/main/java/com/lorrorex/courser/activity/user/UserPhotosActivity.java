/*
 * Ends the screen with RESULT_OK and returns the rotated image as a file URI in the result
 * intent's data.
 */
package com.lorrorex.courser.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import java.io.File;

/**
 * 用户照片：旋转好的照片作为结果交回打开它的界面
 */
public class UserPhotosActivity extends FragmentActivity {

    void handleRotatedImage(File file) {
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}
