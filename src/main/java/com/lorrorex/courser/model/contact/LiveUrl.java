/*
 * One playback line of a live stream; url is filled by parsing and read through getUrl.
 */
package com.lorrorex.courser.model.contact;

/**
 * 直播的一条播放线路
 */
public class LiveUrl {

    private String url;

    public String getUrl() {
        return url;
    }
}
