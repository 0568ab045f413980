/*
 * Volley error callback for MyPostMessageFragment that reports a failed message refresh for the
 * fragment's currentItem, read when the error arrives rather than when the request was made.
 */
package com.lorrorex.courser.fragment.cafe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyPostMessageErrorListener implements Response.ErrorListener {
	final MyPostMessageFragment fragment;

	MyPostMessageErrorListener(MyPostMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.refreshMessageFail(fragment.currentItem);
	}
}
