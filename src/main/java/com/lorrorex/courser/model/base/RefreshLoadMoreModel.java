/*
 * Runs paged loading over the network on top of ModelBase's state tracking. A refresh fetches the
 * data and replaces the result, while a load-more asks for data after getCurrentSize items and
 * merges it in. Each kind of request has its own fixed pair of listeners, so each response lands
 * in the matching ModelBase handler. Every request is added with this model as the second argument
 * to RequestManager.add, the same object that cancel and loadDataRefresh pass to
 * RequestManager.cancel.
 */
package com.lorrorex.courser.model.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;

import java.util.HashMap;
import java.util.Map;

public abstract class RefreshLoadMoreModel<T> extends ModelBase<T>
{
    protected GsonRequest<T> loadDataRefreshRequest;

    private Map<String, String> loadDataRefreshHeader;

    private Response.Listener<T> loadDataRefreshListener = new Response.Listener<T>()
    {
        @Override
        public void onResponse(T response)
        {
            onLoadDataRefreshCompleted(response);
        }
    };

    private Response.ErrorListener loadDataRefreshErrorListener = new Response.ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            onLoadDataRefreshError(error);
        }
    };

    /**
     * This empty header map is passed to every load-more request.
     */
    private Map<String, String> loadDataMoreHeader = new HashMap<String, String>();

    private Response.Listener<T> loadDataMoreListener = new Response.Listener<T>()
    {
        @Override
        public void onResponse(T response)
        {
            onLoadDataMoreCompleted(response);
        }
    };

    private Response.ErrorListener loadDataMoreErrorListener = new Response.ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            onLoadDataMoreError(error);
        }
    };

    @Override
    public void loadDataFromCache()
    {
        if (getResult() != null)
        {
            modelState = ModelState.LoadedFromCache;
            onLoadDataFromCacheCompleted();
        }
        else
        {
            // The completion event follows as soon as loadDataFromDB returns, so a subclass must
            // fill result synchronously for subscribers to see any data.
            loadDataFromDB();
            onLoadDataFromCacheCompleted();
        }
    }

    @Override
    public void loadDataRefresh()
    {
        // Only a running refresh blocks this one. A refresh can start while load-more is in
        // flight, and the pending load-more request is then cancelled.
        if (modelState == ModelState.Refreshing)
        {
            return;
        }
        if (modelState == ModelState.LoadingMore)
        {
            RequestManager.cancel(this);
        }
        // The state is set before the request is sent, so a second call made before the response
        // arrives is turned away by the check above.
        modelState = ModelState.Refreshing;
        RequestManager.add(getRefreshRequest(loadDataRefreshHeader, loadDataRefreshListener,
                loadDataRefreshErrorListener), this);
    }

    @Override
    public void loadDataMore()
    {
        // This check also blocks while a refresh or load-more is running. For example, with
        // totalCount 45 and currentSize 20 the call goes through, and 20 is passed to
        // getLoadMoreRequest as currentSize.
        if (!hasMore() || isLoading())
        {
            return;
        }
        modelState = ModelState.LoadingMore;
        RequestManager.add(
                getLoadMoreRequest(getCurrentSize(), loadDataMoreHeader, loadDataMoreListener,
                        loadDataMoreErrorListener), this);
    }

    /**
     * 加载更多请求.
     */
    protected abstract GsonRequest<T> getLoadMoreRequest(int currentSize,
            Map<String, String> headers, Response.Listener<T> listener,
            Response.ErrorListener errorListener);

    /**
     * 刷新数据请求.
     */
    protected abstract GsonRequest<T> getRefreshRequest(Map<String, String> headers,
            Response.Listener<T> listener, Response.ErrorListener errorListener);

    @Override
    public boolean isNeedLoadDataFromCache()
    {
        return false;
    }

    public abstract int getCurrentSize();

    public abstract int getTotalCount();

    @Override
    public boolean hasMore()
    {
        // For example, 45 total with 45 loaded gives false and ends load-more, and 0 total with 0
        // loaded also gives false.
        return getTotalCount() > getCurrentSize();
    }

    @Override
    public void cancel()
    {
        RequestManager.cancel(this);
    }

    protected abstract void loadDataFromDB();

}
