/*
 * Singleton paged course list for one module. moduleId and filterKey are read each time a URL is
 * built, so setData or setFilterKey must run before loading. A refresh asks for the first page. A
 * load-more asks for courses after the last held video_id. The filter condition is appended as an
 * extra query parameter in both cases.
 */
package com.lorrorex.courser.model;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.RefreshLoadMoreModel;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.VideoListData;
import com.lorrorex.courser.network.GsonRequest;

import java.util.Map;

/**
 * 首页模块的课程列表，按科目筛选，加载更多从最后一个已有课程之后开始
 */
public class ContentListModel extends RefreshLoadMoreModel<VideoListData> {

    private static final int PAGE_SIZE = 10;

    private static ContentListModel instance;

    /**
     * The module whose courses are listed. It stays null until setData is called.
     */
    private String moduleId;

    /** 筛选条件，如"subject_id=3"；空表示全部 */
    private String filterKey = "";

    public static synchronized ContentListModel getInstance() {
        if (instance == null) {
            instance = new ContentListModel();
        }
        return instance;
    }

    /**
     * Changes only the filter; the courses already held are not dropped here.
     */
    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public void setData(String moduleId, String filterKey) {
        this.moduleId = moduleId;
        this.filterKey = filterKey;
    }

    @Override
    protected GsonRequest<VideoListData> getRefreshRequest(Map<String, String> headers,
            Response.Listener<VideoListData> listener, Response.ErrorListener errorListener) {
        return getRequest(String.format(ApiUrls.MODULE_VIDEO_LIST, PAGE_SIZE, moduleId), listener, errorListener);
    }

    @Override
    protected GsonRequest<VideoListData> getLoadMoreRequest(int currentSize, Map<String, String> headers,
            Response.Listener<VideoListData> listener, Response.ErrorListener errorListener) {
        // Paging works by cursor. With 10 courses held, the request uses the video_id at index 9
        // (the tenth course). This needs result to be present and to hold at least currentSize
        // videos.
        Course last = result.videos.get(currentSize - 1);
        return getRequest(String.format(ApiUrls.MODULE_VIDEO_LIST_MORE, last.video_id, PAGE_SIZE, moduleId),
                listener, errorListener);
    }

    private GsonRequest<VideoListData> getRequest(String url, Response.Listener<VideoListData> listener,
            Response.ErrorListener errorListener) {
        if (!TextUtils.isEmpty(filterKey)) {
            // filterKey is appended verbatim, so "subject_id=3" turns the URL into url +
            // "&subject_id=3". This relies on the formatted URL already having a query string.
            url += "&" + filterKey;
        }
        return new GsonRequest<VideoListData>(Request.Method.GET, url, VideoListData.class, null, listener,
                errorListener);
    }

    @Override
    protected void commitAddMore(VideoListData data) {
        // The first page, arriving while no result is held, becomes the result. Later pages are
        // merged into it.
        if (result == null) {
            result = data;
        } else {
            result.addMore(data);
        }
    }

    @Override
    public int getCurrentSize() {
        return result == null ? 0 : result.getCurrentSize();
    }

    @Override
    public int getTotalCount() {
        return result == null ? 0 : result.getTotalCount();
    }

    @Override
    public void clear() {
        // Drops the whole result object, so the size methods report 0 afterwards.
        result = null;
    }

    @Override
    public boolean isEmpty() {
        return getCurrentSize() == 0;
    }

    /**
     * 模块列表不入库
     */
    @Override
    protected void loadDataFromDB() {
    }
}
