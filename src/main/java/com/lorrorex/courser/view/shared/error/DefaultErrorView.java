/*
 * Inflates a spinner, an icon and a message and switches among them by ErrorState. Loading shows
 * the spinner with the loading text, and every other state shows an icon and a message, with Error
 * and any later state treated as a generic failure. A click anywhere on the view retries only in
 * the network and error states: it first switches back to Loading and then calls the retry
 * callback.
 */
package com.lorrorex.courser.view.shared.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.ra.R;

/**
 * 默认样式：加载中转圈，其他状态显示图标和文字；网络不可用和出错时点击重试
 */
public class DefaultErrorView extends BaseErrorView {

    private final View progressView;

    private final ImageView iconView;

    private final TextView messageView;

    /**
     * The last state passed to setErrorType. It is null until the first call, so taps before that
     * do nothing.
     */
    private ErrorState state;

    public DefaultErrorView(Context context) {
        // For creating the view in code without layout attributes.
        this(context, null);
    }

    public DefaultErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_shared_error_default, this);
        progressView = findViewById(R.id.view_shared_error_progress);
        iconView = (ImageView) findViewById(R.id.view_shared_error_icon);
        messageView = (TextView) findViewById(R.id.view_shared_error_message);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((state == ErrorState.NetworkNotAvailable || state == ErrorState.Error) && retryCallback != null) {
                    // Switching to Loading before calling back also makes further taps do nothing
                    // until the caller sets a new state.
                    setErrorType(ErrorState.Loading);
                    retryCallback.onRetry();
                }
            }
        });
    }

    @Override
    public void setErrorType(ErrorState state) {
        this.state = state;
        // Every call makes the view visible; hiding it again is left to the caller.
        setVisibility(View.VISIBLE);
        boolean loading = state == ErrorState.Loading;
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        iconView.setVisibility(loading ? View.GONE : View.VISIBLE);
        switch (state) {
            case Loading:
                messageView.setText(R.string.error_view_loading);
                break;
            case NoData:
                // NoData and NotFound share the same icon and differ only in their text.
                iconView.setImageResource(R.drawable.ic_error_no_data);
                messageView.setText(R.string.error_view_no_data);
                break;
            case NotFound:
                iconView.setImageResource(R.drawable.ic_error_no_data);
                messageView.setText(R.string.error_view_not_found);
                break;
            case NetworkNotAvailable:
                iconView.setImageResource(R.drawable.ic_error_network);
                messageView.setText(R.string.error_view_network);
                break;
            // Covers Error and any other state.
            default:
                iconView.setImageResource(R.drawable.ic_error_failed);
                messageView.setText(R.string.error_view_failed);
                break;
        }
    }
}
