package com.lorrorex.courser.download;

/**
 * 下载任务的回调，在下载线程里调用
 */
public interface DownloadListener {

    /** 已下载字节数、总字节数和百分比，百分比每变化一次回调一次 */
    void onProgress(long downloaded, long total, int progress);

    /** 服务器的HTTP状态码 */
    void onStatus(int status);

    /** 下载结束：最终百分比，文件是否完整写好 */
    void onStateChanged(int progress, boolean file_done);
}
