/*
 * Keeps one paged teacher list per subject tag, keyed by listType, and loads pages from the
 * server. loadData and loadMore both go through load, which refuses a second request for a tag
 * already in flight, builds the signed-in or anonymous URL, and on reply appends the page or
 * replaces the list. Each finish or failure posts an EventBus event under getEventKey(listType),
 * and updateTeacher carries follow changes across all held lists.
 */
package com.lorrorex.courser.model;

import android.util.SparseArray;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.model.contact.TeacherData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师列表：每个学科标签（listType为学科id）各自分页加载的老师。事件的key见getEventKey。
 */
public class TeachersModel {

    /** 当前用户关注的老师 */
    public static final int LIST_FOLLOWED = 0;

    private static final int PAGE_SIZE = 10;

    private static TeachersModel instance;

    /**
     * Lists per tag; a tag with no reply yet maps to null.
     */
    private final SparseArray<TeacherData> lists = new SparseArray<TeacherData>();

    /**
     * Tags with a request in flight. A tag is added before sending and removed in both listeners,
     * so it stays blocked until the request answers.
     */
    private final List<Integer> loadingTypes = new ArrayList<Integer>();

    public static synchronized TeachersModel getInstance() {
        if (instance == null) {
            instance = new TeachersModel();
        }
        return instance;
    }

    /**
     * For example, listType 3 gives "TeachersModel_3".
     */
    public static String getEventKey(int listType) {
        return TeachersModel.class.getSimpleName() + "_" + listType;
    }

    public TeacherData getTeachers(int listType) {
        return lists.get(listType);
    }

    public boolean isLoading(int listType) {
        return loadingTypes.contains(listType);
    }

    public boolean hasMore(int listType) {
        TeacherData data = lists.get(listType);
        // More pages exist while the server's total exceeds what is held; with nothing held, there
        // are no more.
        return data != null && data.getTotalCount() > data.getCurrentSize();
    }

    /**
     * 重新加载第一页
     */
    public void loadData(int listType) {
        // Pages are numbered from 1.
        load(listType, 1, LoadDataType.Refresh);
    }

    /**
     * 加载下一页，没有更多时不加载
     */
    public void loadMore(int listType) {
        if (hasMore(listType)) {
            // Works out the next page from the held count: 20 teachers with a page size of 10
            // gives 20/10+1 = 3.
            load(listType, lists.get(listType).getCurrentSize() / PAGE_SIZE + 1, LoadDataType.LoadMore);
        }
    }

    private void load(final int listType, int page, final LoadDataType type) {
        // Drops the call while this tag is loading, so a refresh that arrives during a load-more
        // is not queued.
        if (isLoading(listType)) {
            return;
        }
        loadingTypes.add(listType);
        // Signed-in users also send their session id.
        String url = SignInUser.getInstance().isSignIn()
                ? String.format(ApiUrls.TEACHER_LIST_URL_SIGNED, listType, PAGE_SIZE, page, SignInUser.getInstance().getSessionId())
                : String.format(ApiUrls.TEACHER_LIST_URL, listType, PAGE_SIZE, page);
        RequestManager.add(new GsonRequest<TeacherData>(url, TeacherData.class, new Response.Listener<TeacherData>() {
            @Override
            public void onResponse(TeacherData response) {
                // Integer.valueOf makes this remove by value; remove(int) would treat listType as
                // an index.
                loadingTypes.remove(Integer.valueOf(listType));
                // A later page is merged into the held list; a first page or a failed status replaces it.
                TeacherData held = lists.get(listType);
                if (type == LoadDataType.LoadMore && held != null && response != null && response.teachers != null) {
                    held.addMore(response);
                } else {
                    // Even a null reply is stored here, which leaves getTeachers returning null
                    // for the tag.
                    lists.put(listType, response);
                }
                EventBus.getDefault().post(LoadDataCompletedEvent.build(getEventKey(listType), type));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingTypes.remove(Integer.valueOf(listType));
                // On error the held list is kept, and only the event informs the screen.
                EventBus.getDefault().post(LoadDataErrorEvent.build(getEventKey(listType), type, error));
            }
        }), this);
    }

    /**
     * 关注状态变了：其他标签里同一位老师的副本也跟着更新
     */
    public void updateTeacher(Teacher teacher) {
        for (int i = 0; i < lists.size(); i++) {
            TeacherData data = lists.valueAt(i);
            if (data != null && data.teachers != null) {
                for (Teacher held : data.teachers) {
                    // The object passed in is skipped, and every other copy equal to it takes its
                    // state through resetTeacher.
                    if (held != teacher && held.equals(teacher)) {
                        held.resetTeacher(teacher);
                    }
                }
            }
        }
    }
}
