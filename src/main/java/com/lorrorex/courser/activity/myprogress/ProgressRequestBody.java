package com.lorrorex.courser.activity.myprogress;

import c.al;
import c.au;

import d.af;

import java.io.IOException;

public class ProgressRequestBody extends au {

    private final au body;

    final UploadProgressListener listener;

    private d.h bufferedSink;

    public ProgressRequestBody(au body, final UploadProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override public al a() {
        return body.a();
    }

    @Override public long b() throws IOException {
        return body.b();
    }

    @Override public void a(d.h sink) throws IOException {

        //包装完成BufferedSink
        bufferedSink = d.t.a(wrapSink(sink));
        //写入
        body.a(bufferedSink);

        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 包装
     */
    private af wrapSink(af sink) {
        return new ProgressSink(this, sink);
    }
}
