/*
 * Response body wrapper that reports download progress: its source passes reads through a
 * ProgressSource, which tells the listener the running total after each read. Type and length come
 * straight from the wrapped body.
 */
package com.lorrorex.courser.activity.myprogress;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    final ResponseBody body;
    final ResponseProgressListener listener;
    private okio.BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ResponseProgressListener listener) {
        this.body = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override public okio.BufferedSource source() {
        // The wrapped source is built once and cached, so repeated source() calls share one
        // running byte count.
        if (bufferedSource == null) {
            //包装完成的BufferedSource
            bufferedSource = okio.Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    /**
     * 读取，回调进度接口
     */
    private Source wrapSource(Source source) {
        return new ProgressSource(this, source);
    }
}
