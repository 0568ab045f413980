/*
 * Runs on DownloadCourseActivity's executor thread. It reads the total size of the main folder as
 * a display string and the free external memory, then hands both to the main thread as a
 * StorageTextUpdater posted through the activity's handler.
 */
package com.lorrorex.courser.activity.download;

import com.lorrorex.courser.util.DeviceUtils;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.courser.util.file.FileUtil;

class StorageSizeLoader implements Runnable {
    final DownloadCourseActivity activity;

    StorageSizeLoader(DownloadCourseActivity downloadCourseActivity) {
        this.activity = downloadCourseActivity;
    }

    @Override
    public void run() {
        String fileSize = FileUtil.getAutoFileOrFilesSize(FilePathManager.getSoftMainPath());
        long SDAvailableMemorySize = DeviceUtils.getAvailableExternalMemorySize();
        this.activity.handler.post(new StorageTextUpdater(this, fileSize, SDAvailableMemorySize));
    }
}
