/*
 * Runs when the Volley request fails. It dismisses the list fragment's progress dialog if that
 * dialog is showing, then shows the fragment's load-error state.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChatRoomErrorCallback implements Response.ErrorListener {
    final ChatRoomListFragment fragment;

    ChatRoomErrorCallback(ChatRoomListFragment chatroomlistfragment) {
        fragment = chatroomlistfragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
            fragment.progressDialog.dismiss();
        // The error state is shown whether or not a dialog was open.
        fragment.showLoadError();
    }
}
