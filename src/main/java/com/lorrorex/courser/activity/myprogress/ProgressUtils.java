package com.lorrorex.courser.activity.myprogress;

import c.an;
import c.au;

public class ProgressUtils {

 public static an addProgressInterceptor(
     an client, ResponseProgressListener listener) {
  client.x().add(new ProgressInterceptor(listener));
  return client;
 }

 public static ProgressRequestBody wrapRequestBody(au requestBody,
                          final UploadProgressListener listener) {
  return new ProgressRequestBody(requestBody, listener);
 }
}
