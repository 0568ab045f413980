package com.lorrorex.courser.activity.myprogress;

import d.ag;

import java.io.IOException;

class ProgressSource extends d.m {

    final ProgressResponseBody responseBody;
    // 当前读取字节数
    long totalBytesRead = 0L;

    ProgressSource(ProgressResponseBody responseBody, ag source) {
        super(source);
        this.responseBody = responseBody;
    }

    @Override public long a(d.e sink, long byteCount) throws IOException {
        long bytesRead = super.a(sink, byteCount);
        // read() returns the number of bytes read, or -1 if this source is exhausted.
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        responseBody.listener.onProgress(totalBytesRead, responseBody.body.b(),bytesRead == -1);
        return bytesRead;
    }
}
