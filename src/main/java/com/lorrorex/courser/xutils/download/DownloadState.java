/*
 * Five download task states, each fixed to an int from 0 to 4 that value() returns.
 */
package com.lorrorex.courser.xutils.download;

/**
 * 下载任务的状态，按value排序：FINISHED之前的是还要继续下载的
 */
public enum DownloadState {
    WAITING(0), STARTED(1), FINISHED(2), STOPPED(3), ERROR(4);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
