/*
 * Event that names a video by id and carries an isDel flag. build is the only way to set these
 * private fields, and the getters expose them read-only.
 */
package com.lorrorex.courser.bean;

public class CancelDownloadEvent extends BaseEvent{
    private boolean isDel;
    private String videoId;

    /**
     * The key, id and flag are stored exactly as given, with no checks.
     */
    public static CancelDownloadEvent build(String eventKey , String videoId, boolean isDel){
        CancelDownloadEvent cancelDownloadEvent = new CancelDownloadEvent();
        cancelDownloadEvent.eventKey = eventKey;
        cancelDownloadEvent.isDel = isDel;
        cancelDownloadEvent.videoId = videoId;
        return cancelDownloadEvent;
    }

    public boolean isDel() {
        return isDel;
    }

    public String getVideoId() {
        return videoId;
    }
}
