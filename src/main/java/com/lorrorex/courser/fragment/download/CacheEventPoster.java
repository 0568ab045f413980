/*
 * Publishes the storage summary measured by a CacheSizeTask on the EventBus, from whichever thread
 * runs it, normally the fragment's Handler thread.
 */
package com.lorrorex.courser.fragment.download;

import com.lorrorex.courser.bean.DownloadCacheEvent;

import de.greenrobot.event.EventBus;

class CacheEventPoster implements Runnable {

    final CacheSizeTask task;
    final String size;
    final long availableSize;

    CacheEventPoster(CacheSizeTask task, String size, long availableSize) {
        this.task = task;
        this.size = size;
        this.availableSize = availableSize;
    }

    @Override
    public void run() {
        // The last flag is the inverse of the adapter's delete mode, so it is true only outside
        // delete mode.
        EventBus.getDefault().post(DownloadCacheEvent.build(task.fragment.storageTitle, size, availableSize, !task.fragment.adapter.isDeleteMode()));
    }

}
