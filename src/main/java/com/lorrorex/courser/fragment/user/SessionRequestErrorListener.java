/*
 * Error listener for a session request; onErrorResponse does nothing, so a failed request leaves
 * the fragment untouched.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SessionRequestErrorListener implements Response.ErrorListener {

    final LoginFragment fragment;

    SessionRequestErrorListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
