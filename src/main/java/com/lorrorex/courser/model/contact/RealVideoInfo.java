/*
 * Server reply holding the playable address of a video.
 */
package com.lorrorex.courser.model.contact;

/**
 * 视频真实播放地址的应答
 */
public class RealVideoInfo extends ContractBase {

    public String video_url;
}
