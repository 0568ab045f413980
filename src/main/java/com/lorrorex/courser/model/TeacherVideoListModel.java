/*
 * Pages a teacher's course list from the server, with one model per key kept in a static map.
 * Callers set teacher, condition, sort and filter, then the base RefreshLoadMoreModel asks for
 * requests through getRefreshRequest and getLoadMoreRequest and hands replies to commitAddMore.
 * The list lives in the inherited result, which setTeacherId and setCurrentFilterKey drop when
 * their value changes.
 */
package com.lorrorex.courser.model;

import com.android.volley.Response;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.RefreshLoadMoreModel;
import com.lorrorex.courser.model.contact.TeacherCourseData;
import com.lorrorex.courser.network.GsonRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 老师的课程列表：按类型（0全部 1免费 2收费）和排序（0默认 1最热 2最新）分页加载。每个key一个实例。
 */
public class TeacherVideoListModel extends RefreshLoadMoreModel<TeacherCourseData> {

    private static final int PAGE_SIZE = 10;

    /**
     * Instances are never removed, so a key returns the same model, with its list, for the life of
     * the process.
     */
    private static final Map<String, TeacherVideoListModel> instances = new HashMap<String, TeacherVideoListModel>();

    private int teacherId;

    private int conditionKey;

    private int sortKey;

    private String currentFilterKey;

    public static synchronized TeacherVideoListModel getInstance(String key) {
        TeacherVideoListModel model = instances.get(key);
        if (model == null) {
            model = new TeacherVideoListModel();
            instances.put(key, model);
        }
        return model;
    }

    /**
     * 换了老师时丢掉上一位老师的列表
     */
    public void setTeacherId(int teacherId) {
        // Only a real change clears the list, so setting the same teacher again keeps the loaded
        // pages.
        if (this.teacherId != teacherId) {
            this.teacherId = teacherId;
            result = null;
        }
    }

    /**
     * Does not clear the list; the new condition only applies to the next request.
     * setCurrentFilterKey is what drops a stale list.
     */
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
        // filterKey must not be null. The first call clears the list because currentFilterKey
        // starts as null.
        if (!filterKey.equals(currentFilterKey)) {
            currentFilterKey = filterKey;
            result = null;
        }
    }

    private GsonRequest<TeacherCourseData> request(int start, Response.Listener<TeacherCourseData> listener,
            Response.ErrorListener errorListener) {
        // start is an item offset, not a page number, and each request asks for PAGE_SIZE items.
        return new GsonRequest<TeacherCourseData>(String.format(ApiUrls.TEACHER_VIDEO_LIST_URL, teacherId, conditionKey,
                sortKey, start, PAGE_SIZE), TeacherCourseData.class, listener, errorListener);
    }

    @Override
    protected GsonRequest<TeacherCourseData> getLoadMoreRequest(int currentSize, Map<String, String> headers,
            Response.Listener<TeacherCourseData> listener, Response.ErrorListener errorListener) {
        // For example, 20 courses held gives start 20, so the request returns the 21st item
        // onward.
        return request(currentSize, listener, errorListener);
    }

    @Override
    protected GsonRequest<TeacherCourseData> getRefreshRequest(Map<String, String> headers,
            Response.Listener<TeacherCourseData> listener, Response.ErrorListener errorListener) {
        return request(0, listener, errorListener);
    }

    @Override
    protected void commitAddMore(TeacherCourseData more) {
        // With no list yet the reply is taken as is, even if null. Later pages are merged only
        // when they carry videos.
        if (result == null) {
            result = more;
        } else if (more != null && more.videos != null) {
            result.addMore(more);
        }
    }

    @Override
    public int getCurrentSize() {
        // Counts come from the held data and are 0 before the first reply.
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
        result = null;
    }

    /**
     * 课程列表不存数据库
     */
    @Override
    protected void loadDataFromDB() {
    }
}
