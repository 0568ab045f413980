/*
 * Calls the browser fragment's onPhotoLoadError when a Volley request fails; the VolleyError is
 * not passed along.
 */
package com.lorrorex.courser.fragment.teacher;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BrowserErrorListener implements Response.ErrorListener {
    final TeacherPhotoBrowserFragment fragment;

    BrowserErrorListener(TeacherPhotoBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.onPhotoLoadError();
    }
}
