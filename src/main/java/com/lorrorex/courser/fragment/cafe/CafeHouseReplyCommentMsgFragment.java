/*
 * Shows cafe messages in the shared message-list layout and opens a post's detail screen when a
 * row's navigate callback fires. Loading is handed to a CafeHouseReplyCommentLoader queued on the
 * root view each time the fragment resumes, so the list is rebuilt on every return to the screen.
 * The loader is in the same package and receives this fragment, so it can reach the
 * package-visible adapter, emptyView, postMessages and praiseOnly fields.
 */
package com.lorrorex.courser.fragment.cafe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorrorex.courser.adapter.postlist.NewMessageAdapter;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.coffeehouse.SystemMessageControlItemView;
import com.lorrorex.ra.R;

import java.util.List;

/**
 * 咖啡屋的回复和点赞消息（点赞页只列点赞），点击打开对应的帖子；显示后回复消息（点赞页为点赞消息）标为已读
 */
public class CafeHouseReplyCommentMsgFragment extends BaseFragment {

    NewMessageAdapter adapter;

    View emptyView;

    List<NewMessage> postMessages;

    /** 点赞页：只列点赞消息 */
    public boolean praiseOnly;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
        emptyView = rootView.findViewById(R.id.message_list_empty);
        adapter = new NewMessageAdapter(hostActivity, new SystemMessageControlItemView.NavigateListener() {
            @Override
            public void navigate(NewMessage message) {
                // Only post_id is filled in on this bare Post, and it is passed to the detail
                // screen with false as the third argument.
                Post post = new Post();
                post.post_id = message.postID;
                CourseNavigator.startPostDetailActivity(hostActivity, post, false);
            }
        });
        ((ListView) rootView.findViewById(R.id.message_list)).setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void loadData() {
        // Posting defers the load until the view's message queue runs, and rootView is set in
        // onCreateView, so this cannot run before the view exists.
        rootView.post(new CafeHouseReplyCommentLoader(this));
    }
}
