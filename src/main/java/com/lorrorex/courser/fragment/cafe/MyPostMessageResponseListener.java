/*
 * Volley success callback for MyPostMessageFragment that sends a reply to refreshMessageSuccess or
 * refreshMessageFail for the fragment's currentItem.
 */
package com.lorrorex.courser.fragment.cafe;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;

class MyPostMessageResponseListener implements Response.Listener<ContractBase> {
	final MyPostMessageFragment fragment;

	MyPostMessageResponseListener(MyPostMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ContractBase contractBase) {
		this.handleResponse(contractBase);
	}

	public void handleResponse(ContractBase result) {
		// Skipped entirely when handleStatus returns true; otherwise a null result or one with
		// isSeccuss() false goes to refreshMessageFail, so the fragment hears back in both cases.
		if (result == null || !CommonResponseHandler.handleStatus(fragment.getHostActivity(), result.status, result.error_info)) {
			if (result != null && result.isSeccuss()) {
				fragment.refreshMessageSuccess(fragment.currentItem);
			} else {
				fragment.refreshMessageFail(fragment.currentItem);
			}

		}
	}
}
