/*
 * OkHttp callback for the activity's file upload; both hooks are empty, so neither the server
 * reply nor a failure changes the activity.
 */
package com.lorrorex.courser.activity.myprogress;

import okhttp3.Response;

import java.io.IOException;

class UploadCallback implements okhttp3.Callback {

    final MyProgressActivity activity;

    UploadCallback(MyProgressActivity activity) {
        this.activity = activity;
    }

    @Override public void onFailure(okhttp3.Call call, IOException e) {}

    @Override public void onResponse(okhttp3.Call call, Response response) throws IOException {}
}
