/*
 * Abstract base for one download row that also receives its task's callbacks; subclasses implement
 * the six callbacks. The constructor stores the task first and then has xUtils inject annotated
 * controls from the given view. update later swaps only the stored DownloadInfo and does not
 * inject again.
 */
package com.lorrorex.courser.xutils.download;

import android.view.View;

import org.xutils.common.Callback;
import org.xutils.x;

import java.io.File;

/**
 * 下载列表的一行，同时是它的任务的回调（都在主线程）；创建时注入控件
 */
public abstract class DownloadViewHolder {

    protected DownloadInfo downloadInfo;

    public DownloadViewHolder(View view, DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        x.view().inject(this, view);
    }

    public void update(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public abstract void onWaiting();

    public abstract void onStarted();

    public abstract void onLoading(long total, long current);

    public abstract void onSuccess(File result);

    public abstract void onError(Throwable ex, boolean isOnCallback);

    public abstract void onCancelled(Callback.CancelledException cex);
}
