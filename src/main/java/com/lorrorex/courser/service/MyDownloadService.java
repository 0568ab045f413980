package com.lorrorex.courser.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.lorrorex.courser.bean.DownloadEvent;
import com.lorrorex.courser.util.MyLogger;
import com.lorrorex.courser.util.ThreadPoolManager;
import com.lorrorex.courser.util.file.FileUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载帖子语音：把downUrl存到BUNDLE_KEY_SAVAPATH目录下（文件名取地址的最后一段），
 * 完成后发出DownloadEvent（key为本类名，8成功、16失败，带文件路径）
 */
public class MyDownloadService extends Service {

    public static final int STATUS_SUCCESSFUL = 8;

    public static final int STATUS_FAILED = 16;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra("downUrl");
        final File file = new File(intent.getStringExtra("BUNDLE_KEY_SAVAPATH"), Uri.parse(url).getLastPathSegment());
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
            @Override
            public void run() {
                int status = download(url, file) ? STATUS_SUCCESSFUL : STATUS_FAILED;
                EventBus.getDefault().post(DownloadEvent.build(MyDownloadService.class.getSimpleName(), status, 100, file.getAbsolutePath()));
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    /**
     * 先写到临时文件，成功后改名，失败时不留下半个文件
     */
    private static boolean download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            in = connection.getInputStream();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            connection.disconnect();
            return part.renameTo(file);
        } catch (IOException e) {
            MyLogger.e("MyDownloadService", "download " + url + ": " + e);
            FileUtil.closeQuietly(out);
            part.delete();
            return false;
        } finally {
            FileUtil.closeQuietly(out);
            FileUtil.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
