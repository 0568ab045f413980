/*
 * Shows the signed-in user's favourite courses in a list and keeps it in step with favourite
 * changes made elsewhere. loadData replaces the whole courses list from the server. The two
 * EventBus handlers add one course at the front or remove matching ones. Each successful change
 * ends in refreshViews, which notifies the adapter and picks between the empty state and the
 * content. The fragment stays registered on EventBus from onCreate to onDestroy, a longer span
 * than its view exists.
 */
package com.lorrorex.courser.fragment.mylexue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.adapter.course.ProductCourseAdapter;
import com.lorrorex.courser.bean.AddDataEvent;
import com.lorrorex.courser.bean.RemoveDataEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.VideoListData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 学习计划的收藏页：收藏的课程，新收藏的在前；别处收藏或取消收藏时（AddDataEvent、RemoveDataEvent）随之增删
 */
public class MyFocusCourserFragment extends BaseFragment {

    /**
     * Backing list for the adapter and for item clicks; the load response and the two event
     * handlers change it.
     */
    private final List<Course> courses = new ArrayList<Course>();

    private ProductCourseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists, so events can arrive while adapter is still null.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(getHostContext());
        ListView listView = new ListView(getHostContext());
        listView.setId(R.id.my_focus_course_list);
        adapter = new ProductCourseAdapter(getHostContext());
        adapter.setCourses(courses);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes courses directly, since this list has no header rows.
                CourseNavigator.openCourse(getHostContext(), courses.get(position));
            }
        });
        content.addView(listView);
        initErrorView(content);
        loadData();
        return content;
    }

    @Override
    protected void loadData() {
        showErrorView(BaseErrorView.ErrorState.Loading);
        RequestManager.add(new GsonRequest<VideoListData>(String.format(ApiUrls.MY_FOCUS_COURSES_URL,
                SignInUser.getInstance().getSessionId()), VideoListData.class, new Response.Listener<VideoListData>() {
            @Override
            public void onResponse(VideoListData data) {
                // A true result means the status was already handled elsewhere, and the current
                // list is left untouched.
                if (CommonResponseHandler.handleStatus(getHostContext(), data.status, data.error_info)) {
                    return;
                }
                courses.clear();
                // A null videos field leaves an empty list, which refreshViews shows as NoData.
                if (data.videos != null) {
                    courses.addAll(data.videos);
                }
                refreshViews();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorView(BaseErrorView.ErrorState.NetworkNotAvailable);
            }
        }), this);
    }

    @Override
    protected void refreshViews() {
        // Guards the event handlers, which can run before onCreateView has built the adapter.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        if (courses.isEmpty()) {
            showErrorView(BaseErrorView.ErrorState.NoData);
        } else {
            hideErrorView();
        }
    }

    public void onEventMainThread(AddDataEvent event) {
        // Events are addressed by simple class name, so only those keyed with this class's name
        // apply. A course the list already contains, by its equals, is not added twice.
        if (getClass().getSimpleName().equals(event.getEventKey()) && !courses.contains(event.getData())) {
            // Index 0 keeps the newest favourite on top.
            courses.add(0, (Course) event.getData());
            refreshViews();
        }
    }

    public void onEventMainThread(RemoveDataEvent event) {
        if (getClass().getSimpleName().equals(event.getEventKey())) {
            // Walking backwards keeps the remaining indexes valid while removing. For example, ids
            // [5, 7, 5] with id 5: index 2 is removed, 7 is kept, then index 0 is removed, leaving
            // [7].
            for (int i = courses.size() - 1; i >= 0; i--) {
                if (courses.get(i).video_id == event.getId()) {
                    courses.remove(i);
                }
            }
            refreshViews();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // cancel receives the same tag that loadData passed to RequestManager.add.
        RequestManager.cancel(this);
        super.onDestroy();
    }
}
