/*
 * Broadcasts a DeleteCourserEvent for one removed download; deleteDownload posts it to the
 * application's main handler once the record and files are gone.
 */
package com.lorrorex.courser.fragment.download;

import com.lorrorex.courser.bean.DeleteCourserEvent;

import de.greenrobot.event.EventBus;

class CourserDeleteEventPoster implements Runnable {

    final DownloadingFragment fragment;
    final String videoId;

    CourserDeleteEventPoster(DownloadingFragment fragment, String videoId) {
        this.fragment = fragment;
        this.videoId = videoId;
    }

    @Override
    public void run() {
        // The id must be a decimal number; Integer.parseInt throws NumberFormatException
        // otherwise.
        EventBus.getDefault().post(DeleteCourserEvent.build(Integer.parseInt(videoId)));
    }

}
