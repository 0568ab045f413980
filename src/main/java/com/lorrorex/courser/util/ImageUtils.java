/*
 * Runs two image jobs on the ThreadPoolManager pool. rotateImage reads the photo's EXIF
 * orientation and, for 90, 180 or 270 degrees, writes an upright JPEG copy next to the original.
 * It then posts the resulting file to the main thread through the application's main handler,
 * falling back to the original file on any IOException. saveLocallyImg fetches a bitmap
 * synchronously through ImageLoader, inserts it into the MediaStore images collection, and always
 * reports back with a DownLoadImgFileEvent on the default EventBus.
 */
package com.lorrorex.courser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.DownLoadImgFileEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import de.greenrobot.event.EventBus;

public class ImageUtils {

    /**
     * 图片旋转完成的回调
     */
    public interface RotateImage {
        /**
         * Called on the main thread with either the rotated copy or the original file.
         */
        void finishRotate(File rotateFile);
    }

    /**
     * 在后台按照片EXIF里的方向把图片转正，另存为同名加_rotated的jpg；在主线程回调转好的文件，不用转时回调原文件
     */
    public static void rotateImage(final String path, final RotateImage callback) {
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
            @Override
            public void run() {
                // result starts as the original file, so the no-rotation path and every failure
                // path report it.
                File result = new File(path);
                try {
                    int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // Only the three pure rotations are mapped; normal and mirrored orientations
                    // all become 0 and leave the file untouched.
                    int degree = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                            : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                            : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
                    if (degree != 0) {
                        // The whole image is decoded at full size; a null bitmap is turned into an
                        // IOException so the catch falls back to the original.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (bitmap == null) {
                            throw new IOException("cannot decode " + path);
                        }
                        Matrix matrix = new Matrix();
                        matrix.postRotate(degree);
                        // The path needs an extension, because everything before the last '.' is
                        // kept: /x/photo.png becomes /x/photo_rotated.jpg.
                        File out = new File(path.substring(0, path.lastIndexOf('.')) + "_rotated.jpg");
                        OutputStream stream = new FileOutputStream(out);
                        // createBitmap applies the rotation matrix, with filtering on, so for 90
                        // and 270 degrees width and height swap; the output is JPEG at quality 90.
                        Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true)
                                .compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        stream.close();
                        // result switches to the copy only after compress and close have finished
                        // without an exception.
                        result = out;
                    }
                } catch (IOException e) {
                    // This is only written when MyLogger.isDebug is true; the caller still gets
                    // the original file.
                    MyLogger.d("ImageUtils", "cannot rotate " + path);
                }
                // Copied into a final local so the inner Runnable can capture it.
                final File done = result;
                // Posting to the main handler lets the callback update views safely.
                CourserApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.finishRotate(done);
                    }
                });
            }
        });
    }

    /**
     * 在后台把图片保存到系统相册，结果以DownLoadImgFileEvent发出
     */
    public static void saveLocallyImg(final Context context, final Uri imageUri) {
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
            @Override
            public void run() {
                DownLoadImgFileEvent event = new DownLoadImgFileEvent();
                // loadImageSync blocks until the image is fetched or fails, which is why this runs
                // on the pool; null means failure.
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageUri.toString());
                if (bitmap != null) {
                    // The title is a timestamp, such as courser_ followed by the current
                    // milliseconds.
                    String title = "courser_" + System.currentTimeMillis();
                    // insertImage returns the new item's URI string, or null when the insert
                    // fails; if the bitmap was null, saved keeps the event's default.
                    event.saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null) != null;
                }
                // The event is posted in every case, so subscribers always hear back, whether the
                // save worked or not.
                EventBus.getDefault().post(event);
            }
        });
    }
}
