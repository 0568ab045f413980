/*
 * Shows the selected course's detail page: title and watchers, praise and critical counts with
 * their buttons, the favorite action bar, a handout download or browse button, teacher info with
 * follow, and the teacher's other courses. The Course object from GlobalData is shared state.
 * loadUserState copies per-user fields from the server into it, and bindCourse redraws everything
 * from it. loadUserState runs when the view is created and again in onResume whenever the session
 * id text differs from the one last used, so signing in or out refreshes the page. Follow clicks
 * show the new state at once and post a request, handing the view and the intended state to its
 * listeners.
 */
package com.lorrorex.courser.fragment.course;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.common.ProgressButton;
import com.lorrorex.courser.view.course.RelatedCourseView;
import com.lorrorex.courser.view.shared.ActionBar;
import com.lorrorex.courser.view.shared.FavoriteView;
import com.lorrorex.ra.R;

import org.apache.http.util.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 课程简介：赞/踩、收藏、讲义下载和浏览、老师信息和关注、老师的其他课程。
 * 课程取自GlobalData的当前课程，打开时和登录后回到页面时再向服务器取本人的状态（赞踩、收藏、测试、关注）。
 */
public class CourseInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Taken from GlobalData; loadUserState writes server fields into this object.
     */
    Course course;

    FavoriteView praiseButton;
    TextView praiseText;
    FavoriteView criticalButton;
    TextView criticalText;
    ProgressButton downloadButton;
    View listLayout;
    ListView listView;

    private TextView titleView;
    private TextView watcherView;
    private ActionBar actionBar;
    private ImageView teacherIcon;
    private TextView teacherName;
    private TextView teacherDescription;
    private TextView teacherFans;
    private TextView followButton;

    private final List<Course> teacherCourses = new ArrayList<Course>();

    /** 取本人状态时的会话；登录或退出后回到页面时重新取 */
    private String loadedSessionId;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return teacherCourses.size();
        }

        @Override
        public Object getItem(int position) {
            return teacherCourses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView by casting, so every row in this list is a RelatedCourseView.
            RelatedCourseView view = convertView == null ? new RelatedCourseView(parent.getContext()) : (RelatedCourseView) convertView;
            view.setData(teacherCourses.get(position));
            return view;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_info, container, false);
        titleView = (TextView) view.findViewById(R.id.courseinfo_title);
        watcherView = (TextView) view.findViewById(R.id.courseinfo_watchers);
        praiseButton = (FavoriteView) view.findViewById(R.id.courseinfo_praise);
        praiseText = (TextView) view.findViewById(R.id.courseinfo_praise_text);
        criticalButton = (FavoriteView) view.findViewById(R.id.courseinfo_critical);
        criticalText = (TextView) view.findViewById(R.id.courseinfo_critical_text);
        actionBar = (ActionBar) view.findViewById(R.id.courseinfo_actionbar);
        downloadButton = (ProgressButton) view.findViewById(R.id.courseinfo_download);
        teacherIcon = (ImageView) view.findViewById(R.id.courseinfo_teacher_icon);
        teacherName = (TextView) view.findViewById(R.id.courseinfo_teacher_name);
        teacherDescription = (TextView) view.findViewById(R.id.courseinfo_teacher_description);
        teacherFans = (TextView) view.findViewById(R.id.courseinfo_teacher_fans);
        followButton = (TextView) view.findViewById(R.id.courseinfo_follow);
        listLayout = view.findViewById(R.id.courseinfo_list_layout);
        listView = (ListView) view.findViewById(R.id.courseinfo_listview);
        listView.setAdapter(adapter);
        followButton.setOnClickListener(this);
        downloadButton.setOnProgressButtonClickListener(new CourseInfoDownloadClickListener(this));
        actionBar.setCallback(new CourseInfoCollectActionListener(this));

        course = GlobalData.getInstance().getSelectedCourse();
        // With no selected course, nothing is bound, requested or wired to the praise and critical
        // buttons.
        if (course != null) {
            praiseButton.setFavorite(ApiUrls.URL_COURSE_PRAISE, course.video_id, new CourseInfoPraiseListener(this));
            criticalButton.setFavorite(ApiUrls.URL_COURSE_CRITICAL, course.video_id, new CourseInfoCriticalListener(this));
            bindCourse();
            loadUserState();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches only when the session changed since the last load, for example after signing
        // in through openSignIn and returning.
        if (course != null && !String.valueOf(SignInUser.getInstance().getSessionId()).equals(loadedSessionId)) {
            loadUserState();
        }
    }

    /**
     * 取本人的课程状态（购买、收藏、赞踩、测试、关注），合并到当前课程后刷新界面，并通知测试页
     */
    private void loadUserState() {
        // Recorded before the request is sent, so a failed request is not retried on resume unless
        // the session changes.
        loadedSessionId = String.valueOf(SignInUser.getInstance().getSessionId());
        String url = String.format(ApiUrls.URL_COURSE_INFO, course.video_id, SignInUser.getInstance().getSessionId());
        RequestManager.add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // The response is parsed twice: once as the status envelope, then as a Course for
                // its fields.
                ContractBase base = gson.fromJson(response, ContractBase.class);
                // Stops when the fragment is detached, the body doesn't parse, handleStatus dealt
                // with the status, or the call was unsuccessful.
                if (getActivity() == null || base == null
                        || CommonResponseHandler.handleStatus(getActivity(), base.status, base.error_info) || !base.isSeccuss()) {
                    return;
                }
                Course info = gson.fromJson(response, Course.class);
                // Only these user and state fields are copied; title, watcher count and the rest
                // stay as in the selected course.
                course.bought = info.bought;
                course.collect = info.collect;
                course.praised = info.praised;
                course.criticaled = info.criticaled;
                course.user_praise = info.user_praise;
                course.user_critical = info.user_critical;
                course.download_url = info.download_url;
                course.tested = info.tested;
                course.marked = info.marked;
                course.teacher = info.teacher;
                bindCourse();
                // Tells the test page to refresh, since tested and marked may have changed.
                EventBus.getDefault().post(RefreshDataEvent.build(CourseTestFragment.class.getSimpleName()));
            }
        }, null), this);
    }

    private void bindCourse() {
        titleView.setText(course.video_title);
        watcherView.setText(getString(R.string.courseinfo_watchers, course.watcher_count));
        updatePraiseCount(course.user_praise);
        updateCriticalCount(course.user_critical);
        // Each button is disabled once the user has already praised or criticised; the two are set
        // independently.
        praiseButton.setEnabled(!course.praised);
        praiseText.setEnabled(!course.praised);
        criticalButton.setEnabled(!course.criticaled);
        criticalText.setEnabled(!course.criticaled);
        actionBar.setVideoInfo(course);

        // With no handout URL the download button is hidden.
        if (TextUtils.isEmpty(course.download_url)) {
            downloadButton.setVisibility(View.GONE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            // The local folder includes the user id and course id, so user 7 and course 42 give
            // .../courser/pdf/video7_42/.
            String path = Environment.getExternalStorageDirectory().getPath() + "/courser/pdf/video" + SignInUser.getInstance().getUserId() + "_" + course.video_id + "/";
            // Takes the text after the last slash, so ".../a/b.pdf" gives "b.pdf"; a URL with no
            // slash gives index -1 + 1 = 0, the whole string.
            String fileName = course.download_url.substring(course.download_url.lastIndexOf("/") + 1);
            // An existing file switches the label to browsing the handout; otherwise the button
            // keeps its own label.
            downloadButton.setText(new File(path, fileName).exists() ? "浏览讲义" : downloadButton.label);
        }
        if (course.teacher != null) {
            updateTeacher(course.teacher);
        }
    }

    void updatePraiseCount(int count) {
        praiseText.setText(getString(R.string.courseinfo_praise, count));
    }

    void updateCriticalCount(int count) {
        criticalText.setText(getString(R.string.courseinfo_critical, count));
    }

    /**
     * 显示老师信息、关注状态和老师的其他课程
     */
    void updateTeacher(Teacher teacher) {
        // A missing icon passes a null URL along with the default drawable.
        ImageRender.getInstance().setImage(teacherIcon, teacher.teacher_icon == null ? null : teacher.teacher_icon.url, R.drawable.pic_default_item);
        teacherName.setText(teacher.teacher_name);
        teacherDescription.setText(teacher.teacher_description);
        teacherFans.setText(getString(R.string.courseinfo_fans, teacher.display_fans_count));
        showFollowState(teacher.followed);

        // Rebuilt on every bind, leaving out the course currently shown by comparing video ids.
        teacherCourses.clear();
        if (teacher.videos != null) {
            for (Course other : teacher.videos) {
                if (other.video_id != course.video_id) {
                    teacherCourses.add(other);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Posted to the list so it runs on the UI queue after the pending update; an empty list
        // gets the hide task, otherwise the layout task.
        listView.post(teacherCourses.isEmpty() ? new CourseInfoHideListTask(this) : new CourseInfoListLayoutTask(this));
    }

    /**
     * 关注失败后恢复为老师当前的关注状态
     */
    void resetFollowState() {
        // course.teacher.followed is not changed by onClick, so this shows the state from before
        // the click.
        if (course != null && course.teacher != null) {
            showFollowState(course.teacher.followed);
        }
    }

    private void showFollowState(boolean followed) {
        followButton.setText(followed ? R.string.courseinfo_followed : R.string.courseinfo_follow);
        followButton.setSelected(followed);
    }

    /**
     * 关注/取消关注老师：先显示新状态，失败时由监听恢复
     */
    @Override
    public void onClick(View v) {
        if (course == null || course.teacher == null) {
            return;
        }
        if (!SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(getActivity());
            return;
        }
        // The target state is the opposite of the stored flag; the flag itself is left unchanged
        // here.
        boolean follow = !course.teacher.followed;
        // The clicked view is disabled while the request runs and is passed to both listeners.
        v.setEnabled(false);
        showFollowState(follow);
        // Template arguments: teacher id, 1 to follow or 0 to unfollow, then the session id.
        String url = String.format(ApiUrls.URL_FOLLOW_TEACHER, course.teacher.teacher_id, follow ? 1 : 0, SignInUser.getInstance().getSessionId());
        // The POST carries no body params; everything is in the URL.
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, url, ContractBase.class, null,
                new CourseInfoFollowResponseListener(this, getActivity(), follow, v),
                new CourseInfoFollowErrorListener(this, v, getActivity())), this);
    }
}
