/*
 * Keeps one paged course-list model per caller-chosen key, each built on RefreshLoadMoreModel.
 * Callers set the mall id, condition and sort before loading. Changing the mall id or the current
 * filter key drops the held result, while the condition and sort setters do not. A refresh asks
 * from offset 0 and a load-more from the count already held. commitAddMore adopts the first page
 * and appends later ones.
 */
package com.lorrorex.courser.model;

import com.android.volley.Response;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.RefreshLoadMoreModel;
import com.lorrorex.courser.model.contact.ProductVideoData;
import com.lorrorex.courser.network.GsonRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 商城的课程列表：按类型（0全部 1免费 2收费）和排序（0默认 1最热 2最新）分页加载。每个key一个实例。
 */
public class ProductVideoListModel extends RefreshLoadMoreModel<ProductVideoData> {

    private static final int PAGE_SIZE = 10;

    /**
     * Guarded by the synchronized getInstance. Entries are never removed in this class, so each
     * key's model and its result live as long as the process.
     */
    private static final Map<String, ProductVideoListModel> instances = new HashMap<String, ProductVideoListModel>();

    private int mallId;

    /**
     * The condition and sort values go straight into the URL. Changing them keeps the held list.
     */
    private int conditionKey;

    private int sortKey;

    private String currentFilterKey;

    public static synchronized ProductVideoListModel getInstance(String key) {
        ProductVideoListModel model = instances.get(key);
        if (model == null) {
            model = new ProductVideoListModel();
            instances.put(key, model);
        }
        return model;
    }

    /**
     * 换了商城时丢掉原来商城的列表
     */
    public void setMallId(int mallId) {
        // Setting the same mall id again keeps the current list.
        if (this.mallId != mallId) {
            this.mallId = mallId;
            result = null;
        }
    }

    public void setConditionKey(int conditionKey) {
        this.conditionKey = conditionKey;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * 列表属于哪个筛选；换了筛选时丢掉原来的列表
     */
    public void setCurrentFilterKey(String filterKey) {
        // filterKey must not be null, since equals is called on it. The first call always drops
        // result, because currentFilterKey starts null.
        if (!filterKey.equals(currentFilterKey)) {
            currentFilterKey = filterKey;
            result = null;
        }
    }

    private GsonRequest<ProductVideoData> request(int start, Response.Listener<ProductVideoData> listener,
            Response.ErrorListener errorListener) {
        // Paging is by offset, not page number. Example: with 20 items held, the URL carries start
        // 20 and size 10.
        return new GsonRequest<ProductVideoData>(String.format(ApiUrls.MALL_COURSE_LIST_URL, mallId, conditionKey,
                sortKey, start, PAGE_SIZE), ProductVideoData.class, listener, errorListener);
    }

    @Override
    protected GsonRequest<ProductVideoData> getLoadMoreRequest(int currentSize, Map<String, String> headers,
            Response.Listener<ProductVideoData> listener, Response.ErrorListener errorListener) {
        return request(currentSize, listener, errorListener);
    }

    @Override
    protected GsonRequest<ProductVideoData> getRefreshRequest(Map<String, String> headers,
            Response.Listener<ProductVideoData> listener, Response.ErrorListener errorListener) {
        return request(0, listener, errorListener);
    }

    @Override
    protected void commitAddMore(ProductVideoData more) {
        // With no result held, the incoming page is adopted even when it is null. Later pages
        // whose videos list is null are ignored instead of merged.
        if (result == null) {
            result = more;
        } else if (more != null && more.videos != null) {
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
    public boolean isEmpty() {
        return getCurrentSize() == 0;
    }

    @Override
    public void clear() {
        // Drops the whole result, so the size methods report 0 until the next page arrives.
        result = null;
    }

    /**
     * 课程列表不存数据库
     */
    @Override
    protected void loadDataFromDB() {
    }
}
