/*
 * Caches post details by post id through DetailBaseModel, which fetches page 1 through
 * getDataRequest. loadMoreComments fetches later comment pages and merges them into the cached
 * PostCommentData. It reports each outcome through EventBus events that carry the key and the
 * LoadMore type. Both paths build their URL in request, which needs the key to be a decimal post
 * id.
 */
package com.lorrorex.courser.model;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.DetailBaseModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.PostCommentData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;

import de.greenrobot.event.EventBus;

/**
 * 帖子详情：帖子和它的评论，以帖子id为key缓存，评论按页加载；退出登录时清空
 */
public class CoffeeDetailModel extends DetailBaseModel<PostCommentData> {

    /**
     * Comments per page. It is used both in the URL and in the next-page arithmetic, so changing
     * it shifts which page is requested.
     */
    private static final int PAGE_SIZE = 20;

    private static CoffeeDetailModel instance;

    public static synchronized CoffeeDetailModel getInstance() {
        if (instance == null) {
            instance = new CoffeeDetailModel();
        }
        return instance;
    }

    /**
     * 丢弃缓存的实例，下次getInstance重新创建
     */
    public void reset() {
        // Only the static reference is cleared; an object already held by a caller keeps working.
        instance = null;
    }

    @Override
    protected GsonRequest<PostCommentData> getDataRequest(String key, Response.Listener<PostCommentData> listener,
            Response.ErrorListener errorListener) {
        return request(key, 1, listener, errorListener);
    }

    private GsonRequest<PostCommentData> request(String key, int page, Response.Listener<PostCommentData> listener,
            Response.ErrorListener errorListener) {
        // Integer.parseInt throws NumberFormatException when the key is not a plain decimal id
        // such as "12".
        return new GsonRequest<PostCommentData>(String.format(ApiUrls.POST_DETAIL_URL, Integer.parseInt(key), PAGE_SIZE,
                page, SignInUser.getInstance().getSessionId()), PostCommentData.class, listener, errorListener);
    }

    /**
     * 还有没加载的评论
     */
    public boolean hasMoreComments(String key) {
        PostCommentData data = getData(key);
        // Example: post.commented 45 with 40 comments loaded gives true. With 45 loaded, or with
        // any of the three parts null, it gives false.
        return data != null && data.post != null && data.comments != null && data.comments.size() < data.post.commented;
    }

    /**
     * 加载下一页评论，接到缓存的数据后面（LoadMore事件）
     */
    public void loadMoreComments(final String key) {
        final PostCommentData data = getData(key);
        // The page comes from the loaded count through integer division. 40 comments gives 40 / 20
        // + 1 = 3, and 45 comments also gives 45 / 20 + 1 = 3.
        RequestManager.add(request(key, data.comments.size() / PAGE_SIZE + 1, new Response.Listener<PostCommentData>() {
            @Override
            public void onResponse(PostCommentData response) {
                // Only a successful response is merged into the cached data. The completed event
                // is posted either way, so listeners are notified even when nothing was added.
                if (response != null && response.isSeccuss()) {
                    data.addMore(response);
                }
                EventBus.getDefault().post(LoadDataCompletedEvent.build(key, LoadDataType.LoadMore));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error posts an error event with the same key and type instead of the
                // completed event.
                EventBus.getDefault().post(LoadDataErrorEvent.build(key, LoadDataType.LoadMore, error));
            }
        }), this);
    }
}
