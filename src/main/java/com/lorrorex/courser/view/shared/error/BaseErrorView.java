/*
 * Base for views that show a loading or error state: subclasses render each ErrorState and may
 * call the retry callback stored here.
 */
package com.lorrorex.courser.view.shared.error;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 列表和页面的加载/出错提示视图
 */
public abstract class BaseErrorView extends FrameLayout {

    /** 点击重试的回调 */
    public interface ErrorRetryCallback {
        void onRetry();
    }

    public enum ErrorState {
        Loading, NoData, NotFound, NetworkNotAvailable, Error
    }

    /**
     * Package-visible, so subclasses in this package read it directly.
     */
    ErrorRetryCallback retryCallback;

    public BaseErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setErrorRetryCallback(ErrorRetryCallback callback) {
        retryCallback = callback;
    }

    /**
     * 显示视图并切换到给定状态
     */
    public abstract void setErrorType(ErrorState state);
}
