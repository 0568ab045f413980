package com.lorrorex.courser.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorrorex.courser.bean.DownloadEvent;
import com.lorrorex.courser.bean.DownloadInfo;
import com.lorrorex.courser.db.LegacyDownloadDao;
import com.lorrorex.courser.util.MyLogger;
import com.lorrorex.courser.util.file.FileUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 旧版下载（下载中页面）的服务：命令1001开始或暂停一个（EXTRA_VIDEO_ID），1002全部开始，1003全部暂停。
 * 从已下载的部分续传；状态写回LegacyDownloadDao，每次变化发出DownloadEvent（key为本类名，值为新状态）
 */
public class DownloadManagerService extends Service {

    public static final String EXTRA_COMMAND = "command";

    public static final String EXTRA_VIDEO_ID = "video_id";

    public static final int COMMAND_TOGGLE = 1001;

    public static final int COMMAND_START_ALL = 1002;

    private static final long PROGRESS_INTERVAL_MS = 500;

    /** 进行中的任务，按下载id */
    private static final Map<Long, Transfer> transfers = new HashMap<>();

    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int command = intent.getIntExtra(EXTRA_COMMAND, 0);
        if (command == COMMAND_TOGGLE) {
            DownloadInfo info = LegacyDownloadDao.getDownloadInfo(Integer.parseInt(intent.getStringExtra(EXTRA_VIDEO_ID)));
            if (info != null && (info.getStatus() == LegacyDownloadDao.STATUS_PENDING || info.getStatus() == LegacyDownloadDao.STATUS_RUNNING)) {
                pause(info);
            } else if (info != null) {
                start(info);
            }
        } else {
            List<DownloadInfo> infos = LegacyDownloadDao.getUnfinishedDownloadInfos();
            for (int i = 0; infos != null && i < infos.size(); i++) {
                if (command == COMMAND_START_ALL) {
                    start(infos.get(i));
                } else {
                    pause(infos.get(i));
                }
            }
        }
        return START_NOT_STICKY;
    }

    private static void start(DownloadInfo info) {
        Transfer transfer = new Transfer(info);
        synchronized (transfers) {
            if (transfers.containsKey(info.getDownloadId())) {
                return;
            }
            transfers.put(info.getDownloadId(), transfer);
        }
        transfer.write(LegacyDownloadDao.STATUS_PENDING, info.getCurrentSize(), info.getFileSize());
        executor.execute(transfer);
    }

    private static void pause(DownloadInfo info) {
        cancel(info.getDownloadId());
        LegacyDownloadDao.update(info.getVideoId(), LegacyDownloadDao.STATUS_PAUSED, info.getCurrentSize(), info.getFileSize());
        post(LegacyDownloadDao.STATUS_PAUSED);
    }

    /**
     * 停止任务，不再写它的记录
     */
    public static void cancel(long downloadId) {
        synchronized (transfers) {
            transfers.remove(downloadId);
        }
    }

    private static void post(int status) {
        EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), status));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static class Transfer implements Runnable {

        final DownloadInfo info;

        Transfer(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            File file = new File(info.getVideoFilePath());
            long current = file.exists() ? file.length() : 0;
            long total = info.getFileSize();
            int status = LegacyDownloadDao.STATUS_FAILED;
            HttpURLConnection connection = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                connection = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
                if (current > 0) {
                    connection.setRequestProperty("Range", "bytes=" + current + "-");
                }
                int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new IOException("HTTP " + code);
                }
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    current = 0;
                }
                total = current + connection.getContentLength();
                file.getParentFile().mkdirs();
                in = connection.getInputStream();
                out = new FileOutputStream(file, current > 0);
                byte[] buffer = new byte[8192];
                long writtenAt = 0;
                boolean active = write(LegacyDownloadDao.STATUS_RUNNING, current, total);
                for (int n; active && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (System.currentTimeMillis() - writtenAt >= PROGRESS_INTERVAL_MS) {
                        writtenAt = System.currentTimeMillis();
                        active = write(LegacyDownloadDao.STATUS_RUNNING, current, total);
                    }
                }
                out.close();
                in.close();
                connection.disconnect();
                status = LegacyDownloadDao.STATUS_SUCCESSFUL;
            } catch (IOException e) {
                MyLogger.e("DownloadManagerService", info.getDownloadUrl() + ": " + e);
            } finally {
                FileUtil.closeQuietly(out);
                FileUtil.closeQuietly(in);
                if (connection != null) {
                    connection.disconnect();
                }
            }
            write(status, current, total);
        }

        /**
         * 任务还在进行时写记录并发事件；下载中以外的状态同时结束任务
         */
        boolean write(int status, long current, long total) {
            synchronized (transfers) {
                if (transfers.get(info.getDownloadId()) != this) {
                    return false;
                }
                if (status > LegacyDownloadDao.STATUS_RUNNING) {
                    transfers.remove(info.getDownloadId());
                }
                LegacyDownloadDao.update(info.getVideoId(), status, current, total);
            }
            post(status);
            return true;
        }
    }
}
