/*
 * Singleton download manager for pre-roll ad videos, built with super(true). startDownload hands
 * its arguments, including rsid, to the inherited start under the video id as key. removeBYVideoId
 * looks a task up by that same video id, removes it through the inherited removeDownload, and then
 * deletes its finished and temporary files.
 */
package com.lorrorex.courser.xutils.download.ad;

import com.lorrorex.courser.model.contact.ADData;
import com.lorrorex.courser.xutils.download.DownloadInfo;
import com.lorrorex.courser.xutils.download.DownloadManager;
import com.lorrorex.courser.xutils.download.DownloadViewHolder;

import org.xutils.ex.DbException;

import java.io.File;

/**
 * 课程视频的片头广告视频的下载，每个课程视频一个，记下广告资源id
 */
public class DownloadADManager extends DownloadManager {

    private static DownloadADManager instance;

    private DownloadADManager() {
        super(true);
    }

    /**
     * Synchronized so two first calls made at the same time still create only one instance.
     */
    public static synchronized DownloadADManager getInstance() {
        if (instance == null) {
            instance = new DownloadADManager();
        }
        return instance;
    }

    public void startDownload(String videoId, String url, String label, String title, String imageUrl, String authorName,
                              String savePath, boolean autoResume, boolean autoRename, ADData adData, int rsid,
                              DownloadViewHolder viewHolder) throws DbException {
        start(videoId, url, label, title, imageUrl, authorName, savePath, autoResume, autoRename, rsid, viewHolder);
    }

    /**
     * 删除视频的广告任务和它的文件
     */
    public void removeBYVideoId(String videoId) throws DbException {
        // find gives null when no task has this video id, and then nothing is removed or deleted.
        DownloadInfo info = find(videoId);
        if (info != null) {
            removeDownload(info);
            // The files go only after the task is removed; the boolean results of delete are not
            // checked, so a missing file passes silently.
            new File(info.getVideoFilePath()).delete();
            new File(info.getTmpVideoFilePath()).delete();
        }
    }
}
