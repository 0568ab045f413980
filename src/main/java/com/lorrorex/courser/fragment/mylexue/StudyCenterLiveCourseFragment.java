/*
 * Lists the signed-in user's live courses and opens a course's video on tap. The data lives only
 * in the ArrayAdapter: loadData clears it and refills it from live_list, and getView builds each
 * row from a LiveCourse. The list loads when the view is created and again whenever onPageSelected
 * is called while the view exists. Pending requests are cancelled when the view is destroyed.
 */
package com.lorrorex.courser.fragment.mylexue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.LiveCourse;
import com.lorrorex.courser.model.contact.VideoListData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.ra.R;

/**
 * 学习计划的直播课页：报名的直播课，点击进入课程；每次切到这一页时重新加载
 */
public class StudyCenterLiveCourseFragment extends BaseFragment {

    private ArrayAdapter<LiveCourse> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(getHostContext());
        ListView listView = new ListView(getHostContext());
        listView.setId(R.id.study_center_live_list);
        // Resource id 0 is never inflated, because getView is overridden and inflates
        // item_teacher_course itself.
        adapter = new ArrayAdapter<LiveCourse>(getHostContext(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as it is; every field is rewritten below, so no values
                // from the old row remain.
                View item = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_teacher_course, parent, false);
                // Each row reuses the teacher-course layout. The title shows live_name, the
                // subject view joins subject and teacher with " · ", and the watchers view holds
                // the schedule as date, start, a hyphen and end. A missing cover object passes a
                // null url along with the pic_default_item fallback.
                LiveCourse live = getItem(position);
                ImageRender.getInstance().setImage((ImageView) item.findViewById(R.id.item_course_cover),
                        live.live_cover == null ? null : live.live_cover.url, R.drawable.pic_default_item);
                ((TextView) item.findViewById(R.id.item_course_title)).setText(live.live_name);
                ((TextView) item.findViewById(R.id.item_course_subject)).setText(live.live_subject_name + " · " + live.teacher_name);
                ((TextView) item.findViewById(R.id.item_course_watchers)).setText(
                        live.live_date + " " + live.live_start + "-" + live.live_end);
                return item;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the adapter directly, since the list has no header rows; the
                // tap opens the video by video_id.
                CourseNavigator.openVideo(getHostContext(), adapter.getItem(position).video_id);
            }
        });
        content.addView(listView);
        initErrorView(content);
        loadData();
        return content;
    }

    /**
     * 切到直播课页时刷新
     */
    public void onPageSelected() {
        // Without a view, the adapter and the error view are not set up yet, and onCreateView
        // loads the list itself once it runs.
        if (getView() != null) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // Every load, including one started from onPageSelected, begins in the loading state.
        showErrorView(BaseErrorView.ErrorState.Loading);
        RequestManager.add(new GsonRequest<VideoListData>(String.format(ApiUrls.MY_LIVE_COURSES_URL,
                SignInUser.getInstance().getSessionId()), VideoListData.class, new Response.Listener<VideoListData>() {
            @Override
            public void onResponse(VideoListData data) {
                // When the status is handled there, the rows from the previous load stay in the
                // adapter.
                if (CommonResponseHandler.handleStatus(getHostContext(), data.status, data.error_info)) {
                    return;
                }
                // Cleared before refilling, so a reload replaces the rows instead of appending to
                // them; a null live_list ends empty and shows NoData.
                adapter.clear();
                if (data.live_list != null) {
                    adapter.addAll(data.live_list);
                }
                if (adapter.isEmpty()) {
                    showErrorView(BaseErrorView.ErrorState.NoData);
                } else {
                    hideErrorView();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorView(BaseErrorView.ErrorState.NetworkNotAvailable);
            }
        }), this);
    }

    @Override
    public void onDestroyView() {
        // Cancelled with the view rather than in onDestroy, because the response writes to the
        // adapter and error view that belong to this view; cancel gets the same tag that loadData
        // used.
        RequestManager.cancel(this);
        super.onDestroyView();
    }
}
