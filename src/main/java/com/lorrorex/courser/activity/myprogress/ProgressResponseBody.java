package com.lorrorex.courser.activity.myprogress;

import c.al;
import c.ba;

import d.ag;

public class ProgressResponseBody extends ba {

    final ba body;
    final ResponseProgressListener listener;
    private d.i bufferedSource;

    public ProgressResponseBody(ba responseBody, ResponseProgressListener listener) {
        this.body = responseBody;
        this.listener = listener;
    }

    @Override
    public al a() {
        return body.a();
    }

    @Override
    public long b() {
        return body.b();
    }

    @Override public d.i c() {
        if (bufferedSource == null) {
            //包装完成的BufferedSource
            bufferedSource = d.t.a(wrapSource(body.c()));
        }
        return bufferedSource;
    }

    /**
     * 读取，回调进度接口
     */
    private ag wrapSource(ag source) {
        return new ProgressSource(this, source);
    }
}
