/*
 * OkHttp interceptor that lets the request proceed and returns the response with its body wrapped
 * in ProgressResponseBody, so the listener hears about bytes as the caller reads them.
 */
package com.lorrorex.courser.activity.myprogress;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

final class ProgressInterceptor implements Interceptor {

	final ResponseProgressListener listener;

	ProgressInterceptor(ResponseProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {

		// Progress is only reported while the body is consumed, not here when the response
		// arrives.
		Response originalResponse = chain.proceed(chain.request());
		return originalResponse.newBuilder().body(
						new ProgressResponseBody(originalResponse.body(),
								listener)).build();

	}
}
