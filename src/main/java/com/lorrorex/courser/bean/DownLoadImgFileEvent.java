/*
 * Holds the result of a save-to-album attempt; there is no factory, so callers set saved directly.
 */
package com.lorrorex.courser.bean;

/**
 * 图片保存到相册的结果，saved为true表示成功
 */
public class DownLoadImgFileEvent extends BaseEvent {

    public boolean saved;
}
