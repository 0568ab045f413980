/*
 * Keeps a per-key cache of detail objects fetched over the network and reports each load through
 * EventBus events tagged with that key. A load starts with loadDataFromCache, loadData(key) or
 * loadData(key, force), and the subclass builds the GsonRequest in getDataRequest. A response goes
 * to onLoadDataCompleted, which stores the value in cachedValues, stamps refreshTime and posts a
 * Refresh event; a failure posts an error event instead. getData reads cached values back, and
 * every request is added with this model as the second argument, the same object that cancel hands
 * to RequestManager.cancel.
 */
package com.lorrorex.courser.model.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;

import de.greenrobot.event.EventBus;

import java.util.LinkedHashMap;

/**
 * 详情数据基类,缓存model数据.
 */
public abstract class DetailBaseModel<T>
{
    /**
     * This limit is checked before each store. Once the map holds more than this many entries, the
     * next completed load empties it first, so the map can reach 101 entries at most.
     */
    private static final int MAX_TOTAL_CACHED_COUNT = 100; // 最大缓存个数.

    /**
     * This is one timestamp for the whole model, set by any completed load. Loading one key
     * therefore renews the freshness window of every other key, and the value stays zero until the
     * first load completes.
     */
    private long refreshTime;

    // 缓存有效时间: 一分钟.
    private static final int DEFAULT_REFRESH_TIME = 1000 * 60;

    /**
     * The map is keyed by request key and kept in insertion order. Entries never expire one at a
     * time; they are only dropped all at once, by onLoadDataCompleted or clear.
     */
    protected LinkedHashMap<String, T> cachedValues = new LinkedHashMap<String, T>(
            20);

    public T getData(String key)
    {
        return cachedValues.get(key);
    }

    public void loadDataFromCache(final String key)
    {
        // A network fetch runs when the last completed load of any key is more than 60000 ms old,
        // or when nothing is cached for this key. For example, after a store at t=0, a call at
        // t=45000 for the same key is answered from the cache, while a call at t=61000 goes to the
        // network.
        if (System.currentTimeMillis() - refreshTime > DEFAULT_REFRESH_TIME
                || cachedValues.get(key) == null)
        {
            loadData(key, true);
        }
        else
        {
            onLoadDataFromCacheCompleted(key);
        }
    }

    /**
     * force 为 true 时直接发起请求刷新数据，否则同 loadData(key).
     */
    public void loadData(final String key, boolean force)
    {
        if (force)
        {
            RequestManager.add(getDataRequest(key, new Response.Listener<T>()
            {
                @Override
                public void onResponse(T response)
                {
                    onLoadDataCompleted(response, key);
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    onLoadDataError(key, error);
                }
            }), this);
        }
        else
        {
            loadData(key);
        }
    }

    /**
     * 每次调用该函数都会刷新数据，谨慎使用.
     */
    public void loadData(final String key)
    {
        // A cached value is announced first and the request is still sent, so listeners can
        // receive a LoadFromCache event followed by a Refresh event for the same key.
        if (cachedValues.get(key) != null)
        {
            onLoadDataFromCacheCompleted(key);
        }

        RequestManager.add(getDataRequest(key, new Response.Listener<T>()
        {
            @Override
            public void onResponse(T response)
            {
                onLoadDataCompleted(response, key);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                onLoadDataError(key, error);
            }
        }), this);
    }

    protected void onLoadDataFromCacheCompleted(final String key)
    {
        // 根据业务继承后，可做相应处理。
        EventBus.getDefault().post(
                LoadDataCompletedEvent.build(key,
                        LoadDataType.LoadFromCache));
    }

    protected void onLoadDataCompleted(T result, final String key)
    {
        // For example, with 101 entries, storing one more clears the map and leaves only the new
        // entry. The check also runs when the key is already present.
        if (cachedValues.size() > MAX_TOTAL_CACHED_COUNT)
        {
            cachedValues.clear();
        }
        cachedValues.put(key, result);
        refreshTime = System.currentTimeMillis();

        EventBus.getDefault().post(
                LoadDataCompletedEvent.build(key,
                        LoadDataType.Refresh));
    }

    protected void onLoadDataFromCacheError(final String key, final Exception error)
    {
        EventBus.getDefault().post(
                LoadDataErrorEvent.build(key,
                        LoadDataType.LoadFromCache, error));
    }

    public void onLoadDataError(final String key, final Exception error)
    {
        EventBus.getDefault().post(
                LoadDataErrorEvent.build(key,
                        LoadDataType.Refresh, error));
    }

    /**
     * 是否需要从缓存中读取数据.
     */
    public boolean isNeedLoadDataFromCache()
    {
        return false;
    }

    public void cancel()
    {
        // This cancels requests for every key at once, because all of them were added with this
        // same object.
        RequestManager.cancel(this);
    }

    public void clear()
    {
        cachedValues.clear();
    }

    protected abstract GsonRequest<T> getDataRequest(String key, Response.Listener<T> listener,
            Response.ErrorListener errorListener);
};
