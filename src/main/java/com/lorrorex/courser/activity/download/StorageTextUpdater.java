/*
 * Main-thread half of the storage scan: it sets the activity's storage text by formatting
 * storageSpaceTitle with the folder size string and the formatted free memory. Unlike
 * CacheEventTextUpdater, it leaves the view's visibility as it is.
 */
package com.lorrorex.courser.activity.download;

import com.lorrorex.courser.util.file.FileUtil;

class StorageTextUpdater implements Runnable {
    final String length;
    final StorageSizeLoader loader;
    final long availableMemorySize;

    StorageTextUpdater(StorageSizeLoader storageSizeLoader, String length, long availableMemorySize) {
        this.loader = storageSizeLoader;
        this.length = length;
        this.availableMemorySize = availableMemorySize;
    }

    @Override
    public void run() {
        this.loader.activity.storageSpaceText.setText(String.format(this.loader.activity.storageSpaceTitle, new Object[]{this.length, FileUtil.formetFileSize(this.availableMemorySize)}));
    }
}
