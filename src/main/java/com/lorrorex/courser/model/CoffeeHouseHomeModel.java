/*
 * Singleton paged list of posts built on RefreshLoadMoreModel. The base class asks
 * getRefreshRequest for page 1 and getLoadMoreRequest for later pages, and commitAddMore merges
 * each extra page into result. The filter stored by loadVideoData is read only when a request URL
 * is built, so it affects only requests made after it is set. Nothing is read from local storage.
 */
package com.lorrorex.courser.model;

import com.android.volley.Response;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.RefreshLoadMoreModel;
import com.lorrorex.courser.model.contact.PostListData;
import com.lorrorex.courser.network.GsonRequest;

import java.util.Map;

/**
 * 咖啡屋帖子列表，按类型筛选、按页加载（置顶和规则帖在最前）
 */
public class CoffeeHouseHomeModel extends RefreshLoadMoreModel<PostListData> {

    public static final String FILTER_ALL = "ALLPOST";

    private static final int PAGE_SIZE = 10;

    private static CoffeeHouseHomeModel instance;

    private String filterType = FILTER_ALL;

    public static synchronized CoffeeHouseHomeModel getInstance() {
        if (instance == null) {
            instance = new CoffeeHouseHomeModel();
            // The event key is the class simple name, set once when the singleton is created.
            instance.setEventKey(CoffeeHouseHomeModel.class.getSimpleName());
        }
        return instance;
    }

    /**
     * 换成filterType类型的帖子，从第一页重新加载（正在进行的加载作废）
     */
    public void loadVideoData(String filterType) {
        // The filter is stored before the in-flight load is cancelled and the refresh starts, so
        // the new first-page URL already carries it.
        this.filterType = filterType;
        cancel();
        modelState = ModelState.Init;
        loadDataRefresh();
    }

    @Override
    protected GsonRequest<PostListData> getRefreshRequest(Map<String, String> headers,
            Response.Listener<PostListData> listener, Response.ErrorListener errorListener) {
        return request(1, listener, errorListener);
    }

    @Override
    protected GsonRequest<PostListData> getLoadMoreRequest(int currentSize, Map<String, String> headers,
            Response.Listener<PostListData> listener, Response.ErrorListener errorListener) {
        // Example: 20 posts held gives 20 / 10 + 1 = page 3. 25 posts held also gives page 3,
        // because integer division drops the partial page.
        return request(currentSize / PAGE_SIZE + 1, listener, errorListener);
    }

    private GsonRequest<PostListData> request(int page, Response.Listener<PostListData> listener,
            Response.ErrorListener errorListener) {
        return new GsonRequest<PostListData>(String.format(ApiUrls.POST_LIST_URL, PAGE_SIZE, page, filterType,
                SignInUser.getInstance().getSessionId()), PostListData.class, listener, errorListener);
    }

    @Override
    protected void commitAddMore(PostListData more) {
        // A page that arrives while no result is held is dropped, whereas ContentListModel adopts
        // it as the result.
        if (result != null) {
            result.addMore(more);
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
        // Clears the held result's contents but keeps the object. When there is no result, nothing
        // happens.
        if (result != null) {
            result.clear();
        }
    }

    @Override
    public boolean isEmpty() {
        return getCurrentSize() == 0;
    }

    /**
     * 帖子不存库，没有可读的缓存
     */
    @Override
    protected void loadDataFromDB() {
    }
}
