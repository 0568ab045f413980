/*
 * Request body wrapper that forwards content type, length and bytes to the wrapped body while
 * counting what it writes. writeTo puts a ProgressSink between the body and OkHttp's sink, and
 * that sink reports each write to the listener.
 */
package com.lorrorex.courser.activity.myprogress;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Sink;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;

    final UploadProgressListener listener;

    private okio.BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody body, final UploadProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override public MediaType contentType() {
        return body.contentType();
    }

    @Override public long contentLength() throws IOException {
        return body.contentLength();
    }

    /**
     * A new buffered sink and ProgressSink are built on each call, so a repeated write starts
     * counting again from zero.
     */
    @Override public void writeTo(okio.BufferedSink sink) throws IOException {

        //包装完成BufferedSink
        bufferedSink = okio.Okio.buffer(wrapSink(sink));
        //写入
        body.writeTo(bufferedSink);

        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 包装
     */
    private Sink wrapSink(Sink sink) {
        // The sink reads the listener and contentLength back from this body.
        return new ProgressSink(this, sink);
    }
}
