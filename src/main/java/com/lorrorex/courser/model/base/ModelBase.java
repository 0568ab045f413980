/*
 * Base for list-style models that track a loading state and announce the outcome of each cache
 * load, refresh and load-more through EventBus events tagged with eventKey. Subclasses start work
 * through the abstract load methods and call the protected on-handlers when the work ends. Each
 * handler sets modelState before posting, so a subscriber that calls getState sees the new state.
 * A refresh replaces result, while a load-more hands the new page to commitAddMore to merge.
 */
package com.lorrorex.courser.model.base;

import de.greenrobot.event.EventBus;

public abstract class ModelBase<T>
{
    public enum ModelState
    {
        Init,
        LoadingFromCache,
        LoadedFromCache,
        Error,
        Refreshing,
        RefreshCompleted,
        LoadingMore,
        LoadMoreCompleted
    }

    protected ModelState modelState = ModelState.Init;

    public ModelState getState()
    {
        return modelState;
    }

    protected T result;

    public T getResult()
    {
        return result;
    }

    /**
     * 清空数据.
     */
    public abstract void clear();

    /**
     * 是否为空.
     */
    public abstract boolean isEmpty();

    /**
     * 是否需要从缓存中读取数据.
     */
    public abstract boolean isNeedLoadDataFromCache();

    /**
     * Only in-flight states count as loading. After Error or any completed state, a new load may
     * start.
     */
    public boolean isLoading()
    {
        return modelState == ModelState.LoadingFromCache
                || modelState == ModelState.Refreshing
                || modelState == ModelState.LoadingMore;
    }

    /**
     * 是否有更多数据.
     */
    public abstract boolean hasMore();

    public String eventKey;

    public void setEventKey(String eventKey)
    {
        this.eventKey = eventKey;
    }

    /**
     * 从缓存中读取数据.
     */
    public abstract void loadDataFromCache();

    /**
     * 开始刷新.
     */
    public abstract void loadDataRefresh();

    /**
     * 开始加载更多.
     */
    public abstract void loadDataMore();

    /**
     * 取消当前操作.
     */
    public abstract void cancel();

    /**
     * This hook runs with the new data before result is replaced, so an override can still compare
     * it against the previous result. The base version does nothing.
     */
    public void loadDataCompleted(T result)
    {

    }

    /**
     * 从缓存中加载完成处理.
     */
    protected void onLoadDataFromCacheCompleted()
    {
        modelState = ModelState.LoadedFromCache;
        EventBus.getDefault().post(
                LoadDataCompletedEvent.build(eventKey, LoadDataType.LoadFromCache));
    }

    /**
     * 刷新完成处理.
     */
    protected void onLoadDataRefreshCompleted(T result)
    {
        loadDataCompleted(result);
        this.result = result;
        modelState = ModelState.RefreshCompleted;
        EventBus.getDefault().post(
                LoadDataCompletedEvent.build(eventKey,
                        LoadDataType.Refresh));
    }

    /**
     * 加载更多完成处理.
     */
    protected void onLoadDataMoreCompleted(T result)
    {
        // result is not reassigned here; merging the page into it is left to commitAddMore.
        commitAddMore(result);
        modelState = ModelState.LoadMoreCompleted;
        EventBus.getDefault().post(
                LoadDataCompletedEvent.build(eventKey,
                        LoadDataType.LoadMore));
    }

    /**
     * 从缓存中加载出错处理.
     */
    protected void onLoadDataFromCacheError(Exception error)
    {
        // All three error handlers move to the same Error state, so the state alone does not show
        // which load failed; the event type does.
        modelState = ModelState.Error;
        EventBus.getDefault().post(
                LoadDataErrorEvent.build(eventKey,
                        LoadDataType.LoadFromCache, error));
    }

    /**
     * 刷新出错处理.
     */
    protected void onLoadDataRefreshError(Exception error)
    {
        modelState = ModelState.Error;
        EventBus.getDefault().post(
                LoadDataErrorEvent.build(eventKey,
                        LoadDataType.Refresh, error));
    }

    /**
     * 加载更多出错处理.
     */
    protected void onLoadDataMoreError(Exception error)
    {
        modelState = ModelState.Error;
        EventBus.getDefault().post(
                LoadDataErrorEvent.build(eventKey,
                        LoadDataType.LoadMore, error));
    }

    /**
     * 添加更多数据.
     */
    protected abstract void commitAddMore(T result);
}
