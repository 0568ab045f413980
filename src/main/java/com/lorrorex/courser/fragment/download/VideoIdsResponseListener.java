/*
 * Reconciles local downloads with the server's list of video ids, then queues a list reload and
 * marks the fragment ready. Local downloads whose id the server no longer lists are deleted
 * without toasts. A success DownloadEvent then refreshes the start button and the storage sizes.
 */
package com.lorrorex.courser.fragment.download;

import com.android.volley.Response;
import com.lorrorex.courser.bean.DownloadEvent;
import com.lorrorex.courser.bean.DownloadInfo;
import com.lorrorex.courser.db.LegacyDownloadDao;
import com.lorrorex.courser.model.contact.VideoAllIds;
import com.lorrorex.courser.service.DownloadManagerService;

import de.greenrobot.event.EventBus;

class VideoIdsResponseListener implements Response.Listener<VideoAllIds> {

    final DownloadingFragment fragment;

    VideoIdsResponseListener(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(VideoAllIds videoAllIds) {
        handleResponse(videoAllIds);
    }

    public void handleResponse(VideoAllIds videoAllIds) {
        if (videoAllIds != null && videoAllIds.isSeccuss()) {
            if (videoAllIds.videos != null && videoAllIds.videos.size() > 0
                    && LegacyDownloadDao.getAllDownloadInfos().size() > 0) {
                for (DownloadInfo info : LegacyDownloadDao.getAllDownloadInfos()) {
                    // Local ids are strings turned into Integers for the lookup, so a non-numeric
                    // id throws NumberFormatException.
                    if (!videoAllIds.videos.contains(Integer.valueOf(info.getVideoId()))) {
                        fragment.deleteDownload(info.getVideoId(), false);
                    }
                }
            }
            EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), LegacyDownloadDao.STATUS_SUCCESSFUL));
        }
        // The reload is queued even when the response failed or was null, so the list still shows
        // local data.
        if (fragment.handler != null) {
            fragment.handler.post(fragment.dataLoadTask);
        }
        fragment.ready = true;
    }

}
