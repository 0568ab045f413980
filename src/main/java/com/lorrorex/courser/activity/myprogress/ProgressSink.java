/*
 * Forwarding sink that writes through to the real sink and then reports the running byte count to
 * the request body's listener.
 */
package com.lorrorex.courser.activity.myprogress;

import okio.Sink;

import java.io.IOException;

class ProgressSink extends okio.ForwardingSink {

    final ProgressRequestBody body;
    //当前写入字节数
    long bytesWritten = 0L;
    //总字节长度，避免多次调用contentLength()方法
    long contentLength = 0L;

    ProgressSink(ProgressRequestBody body, Sink delegate) {
        super(delegate);
        this.body = body;
    }

    @Override
    public void write(okio.Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        // Zero marks the length as not yet fetched, so a body reporting 0 is asked again on each
        // write. Done is judged by equality: a 1000-byte body written as 600 then 400 reports
        // false then true, and a length of -1 never reports true.
        if (contentLength == 0) {
            //获得contentLength的值，后续不再调用
            contentLength = body.contentLength();
        }
        //增加当前写入的字节数
        bytesWritten += byteCount;
        //回调上传接口
        body.listener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
    }
}
