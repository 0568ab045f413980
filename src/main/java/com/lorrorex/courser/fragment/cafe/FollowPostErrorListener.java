/*
 * Volley Response.ErrorListener that holds a FollowPostFragment, so a request made by that
 * fragment has an error callback bound to it.
 */
package com.lorrorex.courser.fragment.cafe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 收藏帖子失败回调
 */
class FollowPostErrorListener implements Response.ErrorListener{

    final FollowPostFragment fragment;

    FollowPostErrorListener(FollowPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
