/*
 * Fetches search results with a GET request for the keyword last passed to setKeyword. Results are
 * not kept locally.
 */
package com.lorrorex.courser.model;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.LoadDataBaseModel;
import com.lorrorex.courser.model.contact.SearchResultData;
import com.lorrorex.courser.network.GsonRequest;

import java.util.Map;

/**
 * 按关键字搜索课程、老师和直播
 */
public class SearchResultListModel extends LoadDataBaseModel<SearchResultData> {

    private static SearchResultListModel instance;

    /**
     * Shared by every caller of the singleton, so whichever keyword was set last before a load is
     * the one used.
     */
    private String keyword;

    public static synchronized SearchResultListModel getInstance() {
        if (instance == null) {
            instance = new SearchResultListModel();
        }
        return instance;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected GsonRequest<SearchResultData> getDataRequest(Map<String, String> header,
            Response.Listener<SearchResultData> listener, Response.ErrorListener errorListener) {
        // Uri.encode percent-escapes the keyword for the URL; for example, "a b" becomes "a%20b".
        return new GsonRequest<SearchResultData>(Request.Method.GET, String.format(ApiUrls.SEARCH, Uri.encode(keyword)),
                SearchResultData.class, null, listener, errorListener);
    }

    /**
     * 搜索结果不入库
     */
    @Override
    protected void loadDataFromDB() {
    }
}
