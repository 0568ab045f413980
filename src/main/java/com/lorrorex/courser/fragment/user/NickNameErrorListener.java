/*
 * Reports a failed nickname update request. It turns the Volley error into a readable message for
 * the fragment's activity and shows it as an error toast.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class NickNameErrorListener implements Response.ErrorListener {
    final ModifyNickNameFragment fragment;

    NickNameErrorListener(ModifyNickNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.showToast(NetworkErrorMessages.getErrorMessage(volleyError, fragment.getAttachedActivity()), ToastManager.TOAST_TYPE.ERROR);
    }
}
