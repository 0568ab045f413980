/*
 * Volley error callback that ignores the failure, so a failed request causes no fragment state
 * change and no message.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener implements Response.ErrorListener {
    final ChatroomFragment fragment;

    EmptyErrorListener(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
