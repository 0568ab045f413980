/*
 * Volley error listener for the post request that reports any network error to onPostError with
 * code -1, the code also used when a reply has no usable status.
 */
package com.lorrorex.courser.fragment.cafe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 发帖失败回调
 */
class PublishBulletinPostErrorListener implements Response.ErrorListener {

    final PublishBulletinFragment fragment;

    PublishBulletinPostErrorListener(PublishBulletinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        PublishBulletinFragment.onPostError(fragment, -1);
    }
}
