/*
 * A clickable frame that submits a like or dislike once setFavorite has supplied the URL format,
 * the id and a callback. On each click by a signed-in user it fires onStart, POSTs to the
 * formatted URL through the shared request queue, and then reports onSuccess or onFailure. When no
 * user is signed in, a click opens the sign-in page and no callback runs.
 */
package com.lorrorex.courser.view.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.view.CourseNavigator;

/**
 * 赞/踩按钮：点击后向服务器提交，开始、成功、失败都回调给页面。未登录时打开登录页。
 */
public class FavoriteView extends FrameLayout implements View.OnClickListener {

    /** 提交的回调 */
    public interface FavoriteCallback {
        void onStart();

        void onSuccess();

        void onFailure();
    }

    private String urlFormat;

    private int videoId;

    /**
     * Must be set before the first signed-in click, because onClick calls it without a null check.
     */
    private FavoriteCallback callback;

    public FavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * urlFormat的参数为课程id和session
     */
    public void setFavorite(String urlFormat, int videoId, FavoriteCallback callback) {
        this.urlFormat = urlFormat;
        this.videoId = videoId;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (!SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(getContext());
            return;
        }
        callback.onStart();
        // The arguments go in the order videoId, then session id, so the format's first
        // placeholder must accept an int.
        String url = String.format(urlFormat, videoId, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, url, ContractBase.class, null,
                new Response.Listener<ContractBase>() {
                    @Override
                    public void onResponse(ContractBase data) {
                        // Success needs three things: a parsed body, handleStatus returning false,
                        // and isSeccuss true. Anything else counts as failure, including a null
                        // body.
                        if (data != null && !CommonResponseHandler.handleStatus(getContext(), data.status, data.error_info)
                                && data.isSeccuss()) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and parse errors from the queue also end in onFailure, so the
                        // page hears an outcome on this path too.
                        callback.onFailure();
                    }
                }), this);
    }
}
