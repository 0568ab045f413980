package com.lorrorex.courser.model.contact;

/**
 * 视频真实播放地址的应答；加密的视频要有播放证书才能播放
 */
public class RealVideoInfo extends ContractBase {

    public String video_url;

    public boolean encrypted;
}
