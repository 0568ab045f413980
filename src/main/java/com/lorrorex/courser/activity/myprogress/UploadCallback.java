package com.lorrorex.courser.activity.myprogress;

import c.ay;

import java.io.IOException;

class UploadCallback implements c.l {

    final MyProgressActivity activity;

    UploadCallback(MyProgressActivity activity) {
        this.activity = activity;
    }

    @Override public void a(c.k call, IOException e) {}

    @Override public void a(c.k call, ay response) throws IOException {}
}
