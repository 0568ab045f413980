/*
 * Lists one teacher's posts, each with a formatted date, praise and comment line, under an error
 * overlay that covers loading, failure and empty states. onCreateView reads the teacher id, builds
 * the adapter and click handlers, registers on the EventBus and calls reload, which asks the
 * shared TeacherMainModel for posts. Each answer arrives as a LoadTeacherPostMoreEvent on the main
 * thread and replaces the whole list. Registration in onCreateView is paired with unregistration
 * in onDestroyView, so events only reach a fragment whose views exist.
 */
package com.lorrorex.courser.fragment.teacher;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorex.courser.activity.teacher.TeacherMainActivity;
import com.lorrorex.courser.bean.LoadTeacherPostMoreEvent;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.model.TeacherMainModel;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.shared.error.DefaultErrorView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 老师主页的“动态”：老师在咖啡屋发的帖子，主页滚到底时加载下一页；底部按钮去咖啡屋。
 */
public class TeacherPostListFragment extends BaseFragment {

    private int teacherId;

    private ListView postList;

    private ArrayAdapter<Post> postAdapter;

    private BaseErrorView errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle; if the key is absent, Bundle.getInt yields 0.
        teacherId = getArguments().getInt(TeacherMainActivity.EXTRA_TEACHER_ID);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_teacher_posts, container, false);
        postList = (ListView) root.findViewById(R.id.teacher_posts_list);
        postAdapter = new ArrayAdapter<Post>(getHostContext(), R.layout.item_teacher_post, new ArrayList<Post>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, and a new row is inflated only when the list has none
                // to give back.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_teacher_post, parent, false);
                }
                Post post = getItem(position);
                ((TextView) convertView.findViewById(R.id.item_post_text)).setText(post.text_content);
                ((TextView) convertView.findViewById(R.id.item_post_info)).setText(getString(R.string.teacher_post_info_format,
                        DateFormat.format("yyyy-MM-dd", post.post_time * 1000), post.praise_count, post.commented));
                return convertView;
            }
        };
        postList.setAdapter(postAdapter);
        postList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseNavigator.startPostDetailActivity(getHostContext(), postAdapter.getItem(position), false);
            }
        });
        // The listener is given the fragment itself, so it can call back into package-visible
        // methods such as onPostButtonClick.
        root.findViewById(R.id.teacher_posts_button).setOnClickListener(new TeacherPostListClickListener(this));
        errorView = new DefaultErrorView(getHostContext());
        errorView.setErrorRetryCallback(new TeacherPostListRetryListener(this));
        // The error view is added last to the root, so it draws over the list while it is visible.
        root.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Registration comes before reload, so the answer to the first request cannot arrive
        // before this fragment is subscribed.
        EventBus.getDefault().register(this);
        reload();
        return root;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 从第一页重新加载（帖子只保存当前老师的）
     */
    void reload() {
        errorView.setErrorType(BaseErrorView.ErrorState.Loading);
        // The model's stored posts are cleared before the load is requested, so the new request
        // does not start from data left over from an earlier load.
        TeacherMainModel.getInstance().setPost(null);
        TeacherMainModel.getInstance().loadTeacherPostMore(teacherId);
    }

    /**
     * 去咖啡屋看更多帖子
     */
    void onPostButtonClick() {
        CourseNavigator.navigateToMain(getHostContext(), MenuType.Discover);
    }

    public void onEventMainThread(LoadTeacherPostMoreEvent event) {
        // The model is a shared singleton, so events for other teachers' pages reach this fragment
        // too and must be dropped.
        if (event.teacherId != teacherId) {
            return;
        }
        // Null data means the load failed. Posts already on screen are kept, and the overlay picks
        // Error or NetworkNotAvailable only when the list is empty.
        if (event.data == null) {
            if (postAdapter.isEmpty()) {
                errorView.setErrorType(NetworkUtils.isConnected(getHostContext())
                        ? BaseErrorView.ErrorState.Error : BaseErrorView.ErrorState.NetworkNotAvailable);
            }
            return;
        }
        // clear followed by addAll replaces the contents instead of appending, so event.data.posts
        // must hold every post that should be shown.
        postAdapter.clear();
        postAdapter.addAll(event.data.posts);
        // A successful but empty answer shows NoData. Any posts at all hide the overlay.
        if (postAdapter.isEmpty()) {
            errorView.setErrorType(BaseErrorView.ErrorState.NoData);
        } else {
            errorView.setVisibility(View.GONE);
        }
    }
}
