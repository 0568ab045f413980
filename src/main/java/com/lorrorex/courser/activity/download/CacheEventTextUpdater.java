/*
 * Runs on the UI thread after DownloadCourseActivity posts it from onEvent, and fills the storage
 * line from a DownloadCacheEvent. The event's own title format receives the cache size and the
 * formatted free space, and then the view is made visible.
 */
package com.lorrorex.courser.activity.download;

import android.view.View;

import com.lorrorex.courser.bean.DownloadCacheEvent;
import com.lorrorex.courser.util.file.FileUtil;

class CacheEventTextUpdater implements Runnable {
    final DownloadCacheEvent event;
    final DownloadCourseActivity activity;

    CacheEventTextUpdater(DownloadCourseActivity downloadCourseActivity, DownloadCacheEvent downloadCacheEvent) {
        this.activity = downloadCourseActivity;
        this.event = downloadCacheEvent;
    }

    @Override
    public void run() {
        this.activity.storageSpaceText.setText(String.format(this.event.getSpaceTitle(), new Object[]{this.event.getSize(), FileUtil.formetFileSize(this.event.getAvailableMemorySize())}));
        this.activity.storageSpaceText.setVisibility(View.VISIBLE);
    }
}
