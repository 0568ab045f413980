/*
 * Runnable that downloads one URL into path/fileName on the ThreadPoolManager pool. The content is
 * streamed only when the status is HTTP 200, with onProgress called whenever the whole percent
 * changes. Whatever happens, streams and connection are closed, the file is deleted unless the
 * download finished, and onStateChanged reports the last percent and success. The listener is
 * optional, and it is called on the worker thread.
 */
package com.lorrorex.courser.download;

import com.lorrorex.courser.util.ThreadPoolManager;
import com.lorrorex.courser.util.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把一个地址下载成path目录下的fileName文件，在后台线程里执行。
 * 只有HTTP 200的内容才写入文件，失败时删除写了一半的文件。
 */
public class DownloadTask implements Runnable {

    private final String url;

    private final File file;

    private DownloadListener listener;

    public DownloadTask(String url, String path, String fileName) {
        this.url = url;
        // The target path is fixed at construction; the file itself is not created until run().
        this.file = new File(path, fileName);
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void start() {
        ThreadPoolManager.getInstance().addAsyncTask(this);
    }

    @Override
    public void run() {
        int progress = 0;
        boolean done = false;
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // getResponseCode() sends the request. An IOException here counts as failure and still
            // reaches the final callback.
            connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            if (listener != null) {
                listener.onStatus(status);
            }
            if (status == HttpURLConnection.HTTP_OK) {
                // getContentLength() returns -1 when the length is unknown. In that case percent
                // stays 0 until the completion report after the loop.
                long total = connection.getContentLength();
                // Creates missing parent directories, so a fresh path works.
                file.getParentFile().mkdirs();
                in = connection.getInputStream();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                long downloaded = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                    // Example: total 200000, downloaded 8192 gives 819200 / 200000, which is 4.
                    // The product is long, so large files do not overflow.
                    int percent = total > 0 ? (int) (downloaded * 100 / total) : 0;
                    // 百分比变化时才回调，100%一定会回调
                    if (percent != progress && listener != null) {
                        listener.onProgress(downloaded, total, percent);
                    }
                    progress = percent;
                }
                out.close();
                in.close();
                // 长度未知时结束才报100%
                if (progress != 100 && listener != null) {
                    // Example: with an unknown length and 50000 bytes read, this reports 50000 of
                    // 50000 at 100. A known length that reached 100 in the loop is not reported
                    // twice.
                    listener.onProgress(downloaded, downloaded, 100);
                }
                progress = 100;
                done = true;
            }
            connection.disconnect();
        } catch (IOException e) {
            // Any I/O failure leaves done false, so the partial file is deleted below.
            done = false;
        } finally {
            // The streams were already closed on success; closing again here matters only on the
            // failure path.
            FileUtil.closeQuietly(out);
            FileUtil.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (!done) {
            // Also runs for non-200 responses, when no file may exist.
            file.delete();
        }
        if (listener != null) {
            // Always called last, after cleanup. On failure, progress holds the last percent
            // reached, not 100.
            listener.onStateChanged(progress, done);
        }
    }
}
