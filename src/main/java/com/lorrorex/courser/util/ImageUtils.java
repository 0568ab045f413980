package com.lorrorex.courser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorrorex.courser.bean.DownLoadImgFileEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import de.greenrobot.event.EventBus;

public class ImageUtils {

    /**
     * 图片旋转完成的回调
     */
    public interface RotateImage {
        void finishRotate(File rotateFile);
    }

    /**
     * 在后台把图片保存到系统相册，结果以DownLoadImgFileEvent发出
     */
    public static void saveLocallyImg(final Context context, final Uri imageUri) {
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
            @Override
            public void run() {
                DownLoadImgFileEvent event = new DownLoadImgFileEvent();
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageUri.toString());
                if (bitmap != null) {
                    String title = "courser_" + System.currentTimeMillis();
                    event.bool = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null) != null;
                }
                EventBus.getDefault().post(event);
            }
        });
    }
}
