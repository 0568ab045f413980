/*
 * Volley error callback that reports any request failure to the fragment through onRequestFailed,
 * ignoring the VolleyError details.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AdminErrorListener implements Response.ErrorListener {
    final ChatroomFragment fragment;

    AdminErrorListener(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.onRequestFailed();
    }
}
