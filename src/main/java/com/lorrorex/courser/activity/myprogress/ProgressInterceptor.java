package com.lorrorex.courser.activity.myprogress;

import c.ak;
import c.ay;

import java.io.IOException;

final class ProgressInterceptor implements ak {

	final ResponseProgressListener listener;

	ProgressInterceptor(ResponseProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public ay a(ak.a_2 chain) throws IOException {

		ay originalResponse = chain.a(chain.a());
		return originalResponse.i().a(
						new ProgressResponseBody(originalResponse.h(),
								listener)).a();

	}
}
