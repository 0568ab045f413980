/*
 * Loads a single result for one event key, either from a subclass's local store or over the
 * network, and reports the outcome through EventBus events tagged with eventKey. Two listener
 * fields are shared by every request. They route each network response to onLoadDataCompleted or
 * onLoadDataError, which store the result or the error and post an event. setEventKey should be
 * called before loading so events carry the right key.
 */
package com.lorrorex.courser.model.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

public abstract class LoadDataBaseModel<T>
{
    protected GsonRequest<T> loadDataRequest;

    /**
     * These headers are remembered from the last loadData(header) or loadDataByBody call and
     * reused by loadData(). The field stays null until one of those calls runs.
     */
    private Map<String, String> loadDataHeader;

    private Response.Listener<T> loadDataListener = new Response.Listener<T>()
    {

        @Override
        public void onResponse(T response)
        {
            onLoadDataCompleted(response);
        }
    };

    private Response.ErrorListener loadDataErrorListener = new Response.ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            onLoadDataError(error);
        }
    };

    protected T result;

    public T getResult()
    {
        return result;
    }

    protected String eventKey;

    public void setEventKey(String eventKey)
    {
        this.eventKey = eventKey;
    }

    /**
     * When there is no result yet, loadDataFromDB runs synchronously, and the cache completion
     * event is posted as soon as it returns, whether or not it set a result.
     */
    public void loadDataFromCache()
    {
        if (getResult() != null)
        {
            onLoadDataFromCacheCompleted();
        }
        else
        {
            loadDataFromDB();
            onLoadDataFromCacheCompleted();
        }
    }

    public void loadData(Map<String, String> header)
    {
        loadDataHeader = header;
        // The old result is cleared so that getResult returns null until the new response arrives.
        result = null;
        RequestManager.add(getDataRequest(loadDataHeader, loadDataListener, loadDataErrorListener), this);
    }

    public void loadDataByBody(String url, JSONObject parms, Map<String, String> header)
    {
        loadDataHeader = header;
        result = null;
        RequestManager.add(getDataRequestByBody(url, parms, loadDataHeader, loadDataListener, loadDataErrorListener),
                this);
    }

    public void loadData()
    {
        // This overload leaves the current result in place, unlike the overloads that take
        // headers, and it sends whatever headers were saved last.
        RequestManager.add(getDataRequest(loadDataHeader, loadDataListener, loadDataErrorListener), this);
    }

    protected void onLoadDataFromCacheCompleted()
    {
        EventBus.getDefault().post(
                LoadDataCompletedEvent.build(eventKey, LoadDataType.LoadFromCache));
    }

    protected void onLoadDataCompleted(T result)
    {
        this.result = result;
        EventBus.getDefault().post(
                LoadDataCompletedEvent.build(eventKey, LoadDataType.Refresh));
    }

    protected void onLoadDataFromCacheError(Exception error)
    {
        EventBus.getDefault().post(
                LoadDataErrorEvent.build(eventKey, LoadDataType.LoadFromCache, error));
    }

    protected void onLoadDataError(Exception error)
    {
        EventBus.getDefault().post(
                LoadDataErrorEvent.build(eventKey, LoadDataType.Refresh, error));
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
        // This cancels every request that was added with this model as the second argument to
        // RequestManager.add.
        RequestManager.cancel(this);
    }

    protected abstract GsonRequest<T> getDataRequest(Map<String, String> header, Response.Listener<T> listener,
            Response.ErrorListener errorListener);

    protected JsonRequest<T> getDataRequestByBody(String url, JSONObject body, Map<String, String> header,
            Response.Listener<T> listener,
            Response.ErrorListener errorListener)
    {
        return null;
    }

    protected abstract void loadDataFromDB();

}
