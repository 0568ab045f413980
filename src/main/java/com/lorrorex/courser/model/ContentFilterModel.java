/*
 * Singleton that loads the subject filter options through LoadDataBaseModel, which obtains its
 * request from getDataRequest. The response is parsed into ContentFilter.
 */
package com.lorrorex.courser.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.LoadDataBaseModel;
import com.lorrorex.courser.model.contact.ContentFilter;
import com.lorrorex.courser.network.GsonRequest;

import java.util.Map;

/**
 * 模块课程列表的筛选项（科目）
 */
public class ContentFilterModel extends LoadDataBaseModel<ContentFilter> {

    private static ContentFilterModel instance;

    public static synchronized ContentFilterModel getInstance() {
        if (instance == null) {
            instance = new ContentFilterModel();
        }
        return instance;
    }

    @Override
    protected GsonRequest<ContentFilter> getDataRequest(Map<String, String> header,
            Response.Listener<ContentFilter> listener, Response.ErrorListener errorListener) {
        // Uses a fixed URL with no session or paging values, so every load asks for the same
        // resource. The header map supplied by the base class is not used.
        return new GsonRequest<ContentFilter>(Request.Method.GET, ApiUrls.FILTER, ContentFilter.class, null,
                listener, errorListener);
    }

    /**
     * 筛选项由界面存在CommonPrefs里
     */
    @Override
    protected void loadDataFromDB() {
    }
}
