/*
 * Volley error callback that passes any failure of the room request to the fragment's
 * onRequestFailed and ignores the error object.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RoomErrorListener implements Response.ErrorListener {
    final ChatroomFragment fragment;

    RoomErrorListener(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.onRequestFailed();
    }
}
