/*
 * Keeps the download rows in memory and in the database and runs each active download as a Task on
 * a two-thread pool. The tasks map decides which task may act. Stopping or removing a download
 * drops its entry, and a Task checks isActive under the manager's lock before each state change
 * other than a stop and before each file write. A cancelled task therefore stops touching the row
 * and the file. Every state change goes through change, which saves the row. Results reach the
 * task's current view holder through a main-thread Handler.
 */
package com.lorrorex.courser.xutils.download;

import android.os.Handler;
import android.os.Looper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.db.DatabaseHelper;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.util.file.FileUtil;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 课程视频的下载：任务存在数据库里，同时下载两个，其余等待。断点续传时带Range，服务器不支持就从头下。
 * 状态和进度在主线程回调给任务当前的DownloadViewHolder
 */
public class DownloadManager {

    /**
     * Pool size. Any further started tasks wait in the executor queue, in WAITING state, until a
     * thread is free.
     */
    private static final int MAX_THREADS = 2;

    /**
     * The minimum gap between progress posts, so a fast download posts about five updates a second
     * at most.
     */
    private static final long PROGRESS_INTERVAL_MS = 200;

    /**
     * Created lazily by getInstance, which only ever builds the course manager, the one with ads
     * false.
     */
    private static DownloadManager instance;

    private final Dao<DownloadInfo, Long> dao;

    /**
     * Loaded at construction and extended by start and updateOldVersionDownloadInfo;
     * getDownloadInfo indexes into this list.
     */
    private final List<DownloadInfo> infos;

    /**
     * DownloadInfo does not override equals or hashCode, so keys match by identity. Lookups must
     * use the same objects that infos holds.
     */
    private final Map<DownloadInfo, Task> tasks = new HashMap<>();

    private final ExecutorService executor = Executors.newFixedThreadPool(MAX_THREADS);

    /**
     * Sends callbacks to the main thread, whichever pool thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** ads为true时只管广告视频的任务 */
    protected DownloadManager(boolean ads) {
        // Creates the table if needed, then loads only ad rows (adId above 0) or only course rows
        // (adId 0). A database failure becomes an IllegalStateException, so no manager exists
        // without its rows.
        try {
            ConnectionSource source = DatabaseHelper.getHelper(CourserApplication.getContext()).getConnectionSource();
            TableUtils.createTableIfNotExists(source, DownloadInfo.class);
            dao = DaoManager.createDao(source, DownloadInfo.class);
            infos = ads ? dao.queryBuilder().where().gt("adId", 0).query() : dao.queryForEq("adId", 0);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Synchronized so two threads cannot each build a manager.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager(false);
        }
        return instance;
    }

    public synchronized int getDownloadListCount() {
        return infos.size();
    }

    public synchronized DownloadInfo getDownloadInfo(int index) {
        return infos.get(index);
    }

    /**
     * A linear search by video id where the first match wins. Every stored row needs a non-null
     * video id, since equals is called on it.
     */
    protected synchronized DownloadInfo find(String videoId) {
        for (DownloadInfo info : infos) {
            if (info.getVideoId().equals(videoId)) {
                return info;
            }
        }
        return null;
    }

    public void startDownload(String videoId, String url, String label, String title, String imageUrl, String authorName,
                              String savePath, boolean autoResume, boolean autoRename, DownloadViewHolder viewHolder) throws DbException {
        start(videoId, url, label, title, imageUrl, authorName, savePath, autoResume, autoRename, 0, viewHolder);
    }

    /**
     * 同一视频的任务正在进行时只换回调；已完成的不再下载
     */
    protected synchronized void start(String videoId, String url, String label, String title, String imageUrl, String authorName,
                                      String savePath, boolean autoResume, boolean autoRename, int adId,
                                      DownloadViewHolder viewHolder) throws DbException {
        // find may return null. HashMap accepts a null key, so tasks.get then returns null and a
        // new row is built below.
        DownloadInfo info = find(videoId);
        Task task = tasks.get(info);
        // A queued or running task for this video keeps going; only its view holder is swapped,
        // and a null holder keeps the old one.
        if (task != null) {
            if (viewHolder != null) {
                task.viewHolder = viewHolder;
            }
            return;
        }
        // Finished rows are left alone. Stopped, failed or waiting rows with no task fall through
        // and get a new task on the existing row.
        if (info != null && info.getState() == DownloadState.FINISHED) {
            return;
        }
        if (info == null) {
            info = new DownloadInfo();
            info.adId = adId;
            info.setVideoId(videoId);
            info.setUrl(url);
            info.setLabel(label);
            info.setTitle(title);
            info.setImageUrl(imageUrl);
            info.setAuthorName(authorName);
            info.setFileSavePath(savePath);
            info.setAutoResume(autoResume);
            info.setAutoRename(autoRename);
            info.setState(DownloadState.WAITING);
            Course course = GlobalData.getInstance().getDownloadCourse();
            // New ad rows are marked unencrypted. A course video counts as encrypted unless the
            // current download course has the same video id and says it is not. With course
            // video_id 42, encrypted false and videoId "42" the result is false; a missing course
            // or another id gives true.
            info.encrypted = adId == 0 && (course == null || course.encrypted || !videoId.equals(String.valueOf(course.video_id)));
            // The row is inserted before it joins infos, so a failed insert throws DbException and
            // nothing is added.
            save(info, true);
            infos.add(info);
        }
        // The task is registered before WAITING is applied, because change refuses to act for a
        // task that is not in tasks.
        task = new Task(info, viewHolder);
        tasks.put(info, task);
        task.change(DownloadState.WAITING, null);
        // Queued on the pool, so it may not run until one of the two threads is free.
        executor.execute(task);
    }

    public synchronized void stopDownload(DownloadInfo info) {
        // Removing the entry first makes isActive false, so a running task stops writing and skips
        // its rename. change still records STOPPED because that state skips the check.
        Task task = tasks.remove(info);
        if (task != null) {
            task.change(DownloadState.STOPPED, null);
        }
    }

    public synchronized void removeDownload(DownloadInfo info) throws DbException {
        // Also drops the task, which silences it like a stop, then forgets and deletes the row.
        // The temporary and final files are not touched here.
        tasks.remove(info);
        infos.remove(info);
        try {
            dao.delete(info);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * 加入旧版迁移来的已下载记录；同一视频已有任务时不加
     */
    public synchronized void updateOldVersionDownloadInfo(DownloadInfo info) throws DbException {
        // Adds a row only if its video id is not known yet, so repeated calls with the same video
        // add it once.
        if (find(info.getVideoId()) == null) {
            save(info, true);
            infos.add(info);
        }
    }

    /**
     * Inserts a new row when create is true, otherwise updates the existing row by its id. SQL
     * errors are rethrown as DbException.
     */
    private void save(DownloadInfo info, boolean create) throws DbException {
        try {
            if (create) {
                dao.create(info);
            } else {
                dao.update(info);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * 一个下载任务；停止或删除后它不在tasks里，不再改状态
     */
    private class Task implements Runnable {

        /**
         * The same object that infos holds and that tasks uses as its key.
         */
        final DownloadInfo info;

        /**
         * Volatile because start may swap it from another thread while the main-thread runnable
         * reads it.
         */
        volatile DownloadViewHolder viewHolder;

        /**
         * The time of the last progress post; used only on the task's pool thread.
         */
        private long notifiedAt;

        Task(DownloadInfo info, DownloadViewHolder viewHolder) {
            this.info = info;
            this.viewHolder = viewHolder;
        }

        @Override
        public void run() {
            // Runs when a pool thread picks the task up. If the task was stopped or removed while
            // queued, the STARTED change fails and it returns at once.
            if (!change(DownloadState.STARTED, null)) {
                return;
            }
            File tmp = new File(info.getTmpVideoFilePath());
            HttpURLConnection connection = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                // The resume point is the temporary file's length when autoResume is on and the
                // file exists, else 0. A 3 000 000-byte file sends a request for bytes=3000000-.
                long current = info.isAutoResume() && tmp.exists() ? tmp.length() : 0;
                if (current > 0) {
                    connection.setRequestProperty("Range", "bytes=" + current + "-");
                }
                int code = connection.getResponseCode();
                // Codes of 400 and above become an IOException and are reported as ERROR below.
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " " + info.getUrl());
                }
                // Any answer other than 206 carries the whole file. The offset is reset, and the
                // temporary file is overwritten rather than appended to.
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    current = 0;
                }
                // The total is the offset plus this response's length, so resuming at 3 000 000
                // with 7 000 000 to go gives 10 000 000. getContentLength returns -1 when the
                // server sends no length.
                info.setFileLength(current + connection.getContentLength());
                // The mkdirs result is not checked; a folder that still does not exist surfaces as
                // an IOException when the file stream opens.
                tmp.getParentFile().mkdirs();
                in = connection.getInputStream();
                // Appends only when a partial response is resuming; otherwise the file is
                // truncated.
                out = new FileOutputStream(tmp, current > 0);
                byte[] buffer = new byte[8192];
                // isActive is checked before each read, so after a stop at most the read in
                // progress completes; read returning -1 at end of stream also ends the loop.
                for (int n; isActive() && (n = in.read(buffer)) > 0; ) {
                    // A chunk read after a stop is dropped: a new task may have taken the file's size already.
                    synchronized (DownloadManager.this) {
                        if (!isActive()) {
                            break;
                        }
                        out.write(buffer, 0, n);
                    }
                    // Counted after the write; progress posts this number at most once per
                    // interval.
                    current += n;
                    info.setCurrent(current);
                    progress();
                }
                out.close();
                in.close();
                connection.disconnect();
                File file = new File(info.getFileSavePath());
                // Only a still-active task moves the file: it deletes any old final file, renames
                // the temporary file into place and reports FINISHED. A stopped task leaves the
                // temporary file for a later resume.
                if (isActive()) {
                    file.delete();
                    // A failed rename throws and is reported as ERROR below.
                    if (!tmp.renameTo(file)) {
                        throw new IOException("rename " + tmp);
                    }
                    change(DownloadState.FINISHED, file);
                }
            } catch (IOException e) {
                // Network, file and rename failures all end here. change does nothing if the task
                // was already stopped or removed.
                change(DownloadState.ERROR, e);
            } finally {
                // Repeats the closes for paths that left the try block early; streams already
                // closed above are closed a second time here.
                FileUtil.closeQuietly(out);
                FileUtil.closeQuietly(in);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private boolean isActive() {
            synchronized (DownloadManager.this) {
                // A task is active only while it is the task mapped to its row. A newer task
                // started for the same row after a stop makes the old one inactive.
                return tasks.get(info) == this;
            }
        }

        private void progress() {
            long now = System.currentTimeMillis();
            // At most one progress post per 200 ms; the first chunk always posts because
            // notifiedAt starts at 0.
            if (now - notifiedAt >= PROGRESS_INTERVAL_MS) {
                notifiedAt = now;
                // Passes the byte count as a Long, which the main-thread runnable treats as a
                // progress update whatever the state.
                post(DownloadState.STARTED, info.getCurrent());
            }
        }

        /**
         * 改状态、存库、通知；任务已停止或删除时（停止本身除外）什么也不做。result是完成的文件或出错原因
         */
        boolean change(DownloadState state, Object result) {
            synchronized (DownloadManager.this) {
                // STOPPED is exempt because stopDownload removes the task before calling; any
                // other state from an inactive task is dropped and false returned.
                if (state != DownloadState.STOPPED && !isActive()) {
                    return false;
                }
                info.setState(state);
                // Any state whose value() is at least FINISHED's ends the task, so it leaves the
                // tasks map.
                if (state.value() >= DownloadState.FINISHED.value()) {
                    tasks.remove(info);
                }
                try {
                    save(info, false);
                } catch (DbException e) {
                    // A failed save is only printed; the in-memory state and the post still go
                    // ahead.
                    e.printStackTrace();
                }
            }
            // Posted after the lock is released; the holder is read later, on the main thread.
            post(state, result);
            return true;
        }

        private void post(final DownloadState state, final Object result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The holder is read when the runnable runs, so a holder swapped in by start
                    // after the post still gets the update; with none set the update is dropped.
                    DownloadViewHolder holder = viewHolder;
                    if (holder == null) {
                        return;
                    }
                    // A Long result marks a progress post. The other branches pick a callback from
                    // the state, and any remaining state, such as STOPPED, is reported as
                    // cancelled.
                    if (result instanceof Long) {
                        holder.onLoading(info.getFileLength(), (Long) result);
                    } else if (state == DownloadState.WAITING) {
                        holder.onWaiting();
                    } else if (state == DownloadState.STARTED) {
                        holder.onStarted();
                    } else if (state == DownloadState.FINISHED) {
                        holder.onSuccess((File) result);
                    } else if (state == DownloadState.ERROR) {
                        holder.onError((Throwable) result, false);
                    } else {
                        holder.onCancelled(new Callback.CancelledException("stopped"));
                    }
                }
            });
        }
    }
}
