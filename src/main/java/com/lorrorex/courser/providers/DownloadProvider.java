package com.lorrorex.courser.providers;

import android.content.ContentResolver;

import com.lorrorex.courser.service.DownloadManagerService;

/**
 * 旧版下载任务的管理（构造参数同系统的下载管理器；任务都由本应用的DownloadManagerService执行）
 */
public class DownloadProvider {

    public DownloadProvider(ContentResolver resolver, String packageName) {
    }

    /**
     * 停止这个下载任务；文件和记录由调用者删除
     */
    public void removeDownload(long downloadId) {
        DownloadManagerService.cancel(downloadId);
    }
}
