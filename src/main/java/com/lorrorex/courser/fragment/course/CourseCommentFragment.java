/*
 * Shows the selected course's rating summary in a list header and pages through its comments,
 * PAGE_SIZE (10) per request, with teacher replies folded into each row. reload fetches page 1 and
 * replaces the data, while onLoadMore fetches page + 1 and appends it. Both go through load, which
 * updates the shared data and page fields only on a successful response. The error view changes
 * state only while nothing has been loaded yet. An EventBus refresh keyed by this class's name
 * triggers reload, so the fragment registers in onCreateView and unregisters in onDestroyView.
 */
package com.lorrorex.courser.fragment.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.CommentData;
import com.lorrorex.courser.model.contact.CommentInfoData;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.TeacherReplyCommentData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.course.CourseEvaluateView;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.shared.error.DefaultErrorView;
import com.lorrorex.courser.view.widget.CustomListView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 课程评论：评价汇总和打分、写评价入口、分页的评论列表（含老师回复）
 */
public class CourseCommentFragment extends BaseFragment implements CustomListView.ListLoadMoreListener, View.OnClickListener {

    private static final int PAGE_SIZE = 10;

    /**
     * Maps server grades 1, 2 and 3 to the good, middle and bad labels; getView reads index grade
     * - 1.
     */
    private static final int[] GRADE_NAMES = {R.string.evaluate_good, R.string.evaluate_middle, R.string.evaluate_bad};

    private Course course;

    private CustomListView listView;

    private CourseEvaluateView evaluateView;

    private DefaultErrorView errorView;

    /**
     * Holds every page loaded so far; it stays null until the first success, which keeps getCount
     * at 0.
     */
    private CommentInfoData data;

    /**
     * Last page that loaded successfully; onLoadMore asks for page + 1.
     */
    private int page;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return data == null ? 0 : data.getCurrentSize();
        }

        @Override
        public Object getItem(int position) {
            return data.comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_comment, parent, false);
            CommentData comment = data.comments.get(position);
            // Anonymous comments show a fixed label instead of the user name.
            String name = comment.anonymous ? getString(R.string.course_comment_anonymous) : comment.user_name;
            // Out-of-range grades, such as 0 or 4, fall back to the middle label instead of
            // indexing outside GRADE_NAMES; grade 3 gives index 2, the bad label.
            int grade = comment.grade >= 1 && comment.grade <= 3 ? GRADE_NAMES[comment.grade - 1] : R.string.evaluate_middle;
            ((TextView) view.findViewById(R.id.course_comment_user)).setText(name + " · " + getString(grade));
            ((TextView) view.findViewById(R.id.course_comment_content)).setText(comment.comment_content);
            // Joins every teacher reply into one text; the reply view is hidden when there are
            // none, and its visibility is always set, so a recycled row never keeps an old state.
            StringBuilder replies = new StringBuilder();
            if (comment.replys != null) {
                for (TeacherReplyCommentData reply : comment.replys) {
                    replies.append(getString(R.string.course_comment_reply, reply.user_name, reply.reply_content));
                }
            }
            TextView replyView = (TextView) view.findViewById(R.id.course_comment_replies);
            replyView.setText(replies);
            replyView.setVisibility(replies.length() == 0 ? View.GONE : View.VISIBLE);
            return view;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_course_comment, container, false);
        listView = (CustomListView) view.findViewById(R.id.course_comment_listview);
        // The header is inflated against listView for its layout params but not attached;
        // addHeaderView adds it, and setAdapter follows.
        View header = inflater.inflate(R.layout.view_course_comment_header, listView, false);
        evaluateView = (CourseEvaluateView) header.findViewById(R.id.course_comment_evaluate);
        header.findViewById(R.id.course_comment_write).setOnClickListener(this);
        listView.addHeaderView(header);
        listView.setOnLoadMoreListener(this);
        listView.setAdapter(adapter);
        errorView = new DefaultErrorView(inflater.getContext());
        errorView.setVisibility(View.GONE);
        errorView.setErrorRetryCallback(new CourseCommentRetryListener(this));
        // The error view is added last to the root, filling it.
        view.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // If no course is selected, reload returns at once and the list stays empty.
        course = GlobalData.getInstance().getSelectedCourse();
        EventBus.getDefault().register(this);
        reload();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 重新加载第一页
     */
    void reload() {
        if (course == null) {
            return;
        }
        // The loading state is shown only for the first load; a later refresh keeps the current
        // list visible.
        if (data == null) {
            errorView.setErrorType(BaseErrorView.ErrorState.Loading);
        }
        load(1);
    }

    private void load(final int pageToLoad) {
        // Template arguments in order: course id, page number, page size, session id.
        String url = String.format(ApiUrls.URL_COURSE_COMMENTS, course.video_id, pageToLoad, PAGE_SIZE, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<CommentInfoData>(url, CommentInfoData.class, new Response.Listener<CommentInfoData>() {
            @Override
            public void onResponse(CommentInfoData result) {
                // Drops the response if the fragment is detached, or if handleStatus reports that
                // it dealt with the status itself.
                if (getActivity() == null
                        || (result != null && CommonResponseHandler.handleStatus(getActivity(), result.status, result.error_info))) {
                    return;
                }
                // A null or unsuccessful result goes down the same failure path as a network
                // error.
                if (result == null || !result.isSeccuss()) {
                    onLoadFailed();
                    return;
                }
                // page moves forward only on success, so a failed load-more asks for the same page
                // next time.
                page = pageToLoad;
                // Page 1 replaces everything, so a refresh after a new evaluation drops appended
                // pages.
                if (page == 1 || data == null) {
                    data = result;
                } else {
                    data.addMore(result);
                    // total comes from the latest response, so hasMoreData compares against the
                    // newest server count.
                    data.total = result.total;
                }
                errorView.setVisibility(View.GONE);
                evaluateView.setData(course.video_id, data);
                adapter.notifyDataSetChanged();
                // For example, 20 of 25 comments loaded gives 1 and keeps loading more enabled; 25
                // of 25 gives 0.
                listView.setHas(hasMoreData() ? 1 : 0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadFailed();
            }
        }), this);
    }

    private void onLoadFailed() {
        // The footer flag is reset even on failure, so the list leaves its loading state.
        listView.setHas(hasMoreData() ? 1 : 0);
        // Only when nothing is loaded does the error view change; connectivity decides between the
        // network-unavailable state and the generic error.
        if (data == null && getActivity() != null) {
            errorView.setErrorType(NetworkUtils.isConnected(getActivity()) ? BaseErrorView.ErrorState.Error
                    : BaseErrorView.ErrorState.NetworkNotAvailable);
        }
    }

    @Override
    public boolean hasMoreData() {
        return data != null && data.getCurrentSize() < data.getTotalCount();
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last successful one; its response is appended in load.
        load(page + 1);
    }

    /**
     * 写评价
     */
    @Override
    public void onClick(View v) {
        // Signed-out users are sent to sign in; otherwise the evaluate page opens for the current
        // course.
        if (!SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(getActivity());
            return;
        }
        CourseNavigator.openCourseEvaluate(getActivity(), course);
    }

    /**
     * 打分或评价成功后重新加载
     */
    public void onEventMainThread(RefreshDataEvent event) {
        // Only events keyed with this class's simple name reload; CourseEvaluateFragment posts
        // that key after a successful submit.
        if (CourseCommentFragment.class.getSimpleName().equals(event.getEventKey())) {
            reload();
        }
    }
}
