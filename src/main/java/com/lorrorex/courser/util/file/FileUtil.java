/*
 * Static file helpers: recursive delete and size, readable byte formatting, copying a content Uri
 * into a file, quiet closing, and reading an asset as UTF-8 text.
 */
package com.lorrorex.courser.util.file;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * 删除文件或目录下的所有文件；deleteThisPath为true时连目录本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) throws IOException {
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // Children are deleted depth-first with deleteThisPath true, so a directory is already
            // empty when its own delete runs below.
            for (File f : files) {
                deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        // exists() is checked first so a path that is already gone is not reported as a failure.
        if (deleteThisPath && file.exists() && !file.delete()) {
            throw new IOException("can not delete " + filePath);
        }
    }

    /**
     * 文件或目录的大小，自动选择单位
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        return formetFileSize(getSize(new File(filePath)));
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null when a directory can't be read, and such a directory then adds 0.
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }

    /**
     * 字节数转成 B、KB、MB、GB
     */
    public static String formetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Thresholds are powers of 1024: 1536 gives "1.50KB", 1048576 gives "1.00MB", and anything
        // from 1073741824 up is shown in GB. DecimalFormat uses the default locale, so the decimal
        // separator may be a comma.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }

    /**
     * 把uri（如相册选的图片）的内容复制到file
     */
    public static void copyUri(Context context, Uri uri, File file) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read returns -1 at end of stream, writing only the
            // len bytes each read filled.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * 关闭流，忽略关闭时的异常；null时什么也不做
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static String readAssets(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // All bytes are gathered before decoding, so a multi-byte UTF-8 character split across
            // two reads still decodes whole.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
