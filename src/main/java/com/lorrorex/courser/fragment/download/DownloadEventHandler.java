/*
 * Turns a DownloadEvent from the download service into UI refreshes. The fragment runs it through
 * ThreadPoolManager, so it touches no views itself and only posts the fragment's shared Runnables
 * to the Handler or the size executor.
 */
package com.lorrorex.courser.fragment.download;

import com.lorrorex.courser.bean.DownloadEvent;
import com.lorrorex.courser.db.LegacyDownloadDao;

class DownloadEventHandler implements Runnable {

    final DownloadingFragment fragment;
    final DownloadEvent event;

    DownloadEventHandler(DownloadingFragment fragment, DownloadEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        // Running only reloads the list. Paused also refreshes the start-all button. Successful
        // also recomputes the storage sizes. Any other status does nothing.
        switch (event.getStatus()) {
            case LegacyDownloadDao.STATUS_RUNNING:
                fragment.handler.post(fragment.dataLoadTask);
                break;
            case LegacyDownloadDao.STATUS_PAUSED:
                fragment.handler.post(fragment.dataLoadTask);
                fragment.handler.post(fragment.startButtonTask);
                break;
            case LegacyDownloadDao.STATUS_SUCCESSFUL:
                fragment.handler.post(fragment.dataLoadTask);
                fragment.handler.post(fragment.startButtonTask);
                // a shut down executor rejects new tasks, so fall back to the main handler
                if (!fragment.executor.isShutdown()) {
                    fragment.executor.execute(fragment.cacheSizeTask);
                } else {
                    fragment.handler.post(fragment.cacheSizeTask);
                }
                break;
        }
    }

}
