/*
 * Helpers to attach progress reporting: one returns a new client with a ProgressInterceptor added,
 * leaving the given client unchanged; the other wraps a request body in ProgressRequestBody.
 */
package com.lorrorex.courser.activity.myprogress;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class ProgressUtils {

 public static OkHttpClient addProgressInterceptor(
     OkHttpClient client, ResponseProgressListener listener) {
  return client.newBuilder().addInterceptor(new ProgressInterceptor(listener)).build();
 }

 public static ProgressRequestBody wrapRequestBody(RequestBody requestBody,
                          final UploadProgressListener listener) {
  return new ProgressRequestBody(requestBody, listener);
 }
}
