/*
 * Forwarding source that counts bytes read from the response and reports the total after every
 * read, including the final read that finds the stream exhausted.
 */
package com.lorrorex.courser.activity.myprogress;

import okio.Source;

import java.io.IOException;

class ProgressSource extends okio.ForwardingSource {

    final ProgressResponseBody responseBody;
    // 当前读取字节数
    long totalBytesRead = 0L;

    ProgressSource(ProgressResponseBody responseBody, Source source) {
        super(source);
        this.responseBody = responseBody;
    }

    @Override public long read(okio.Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // read() returns the number of bytes read, or -1 if this source is exhausted.
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        // Done becomes true only on the -1 read, so the listener gets one last report with an
        // unchanged total; e.g. reads of 8192 and 1808 then -1 report 8192, 10000, 10000, with
        // done true last.
        responseBody.listener.onProgress(totalBytesRead, responseBody.body.contentLength(),bytesRead == -1);
        return bytesRead;
    }
}
