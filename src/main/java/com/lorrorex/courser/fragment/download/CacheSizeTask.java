/*
 * Measures the app's main storage folder as a formatted size string and reads the free external
 * memory, then posts both to the fragment's Handler in a CacheEventPoster. It runs on the
 * fragment's single-thread executor or, when posted, on the Handler's own thread.
 */
package com.lorrorex.courser.fragment.download;

import com.lorrorex.courser.util.DeviceUtils;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.courser.util.file.FileUtil;

class CacheSizeTask implements Runnable {

    final DownloadingFragment fragment;

    CacheSizeTask(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final String softMemory = FileUtil.getAutoFileOrFilesSize(FilePathManager.getSoftMainPath());
        final long phoneMemory = DeviceUtils.getAvailableExternalMemorySize();
        fragment.handler.post(new CacheEventPoster(this, softMemory, phoneMemory));
    }
}
