/*
 * Shows every reply to one comment, 20 per page, under a header that shows the comment itself.
 * loadReplies builds the list URL from the comment id, page size, page number and session, and
 * passes the result to onRepliesLoaded. That method replaces all data on page 1 and appends on
 * later pages. Tapping the header replies to the comment, tapping a row replies to that reply, and
 * long-pressing one's own reply asks to delete it. Send and delete events reload page 1, but only
 * while the screen is resumed.
 */
package com.lorrorex.courser.activity.cafe;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.bean.DeletePostReplyEvent;
import com.lorrorex.courser.bean.PostReplySendSuccessEvent;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostReplyData;
import com.lorrorex.courser.model.contact.PostReplyInfo;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.coffeehouse.PostHeaderView;
import com.lorrorex.courser.view.coffeehouse.PostInputBoxView;
import com.lorrorex.courser.view.coffeehouse.PostReplyItemView;
import com.lorrorex.courser.view.coffeehouse.PostVoiceView;
import com.lorrorex.courser.view.widget.ConfirmDialog;
import com.lorrorex.courser.view.widget.CustomListView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 一条评论的全部回复：分页加载，回复评论或其中一条回复，删除自己的回复
 */
public class CafeReplyMoreActivity extends BaseActivity {

    public static final String EXTRA_POST_ID = "post_id";

    public static final String EXTRA_COMMENT_ID = "comment_id";

    private static final int PAGE_SIZE = 20;

    View toTopButton;

    private CustomListView listView;

    private PostInputBoxView inputBox;

    private PostHeaderView commentHeader;

    private TextView commentText;

    private PostVoiceView commentVoice;

    /**
     * A bare Post holding only the id from the intent; it gives the input box and the comment
     * header a post to refer to.
     */
    private Post post;

    private int commentId;

    /**
     * Last page loaded successfully; load-more asks for page + 1.
     */
    private int page;

    /**
     * Null until the first page arrives; later pages are merged into it.
     */
    private PostReplyData replyData;

    private boolean resumed;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return replyData == null || replyData.replys == null ? 0 : replyData.replys.size();
        }

        @Override
        public Object getItem(int position) {
            return replyData.replys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are created in code with a null attribute set; recycled rows are cast back
            // to PostReplyItemView.
            PostReplyItemView item = convertView != null ? (PostReplyItemView) convertView
                    : new PostReplyItemView(parent.getContext(), null);
            final PostReplyInfo reply = replyData.replys.get(position);
            item.setData(reply, null);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputBox.showInput(replyData.comment, reply);
                }
            });
            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The reply's user id is turned into text to compare with the signed-in user's
                    // id; returning false leaves other users' replies without a dialog.
                    if (!String.valueOf(reply.user_id).equals(SignInUser.getInstance().getUserId())) {
                        return false;
                    }
                    DialogUtils.dialogMessage(CafeReplyMoreActivity.this, null, getString(R.string.reply_more_delete_tip),
                            new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onButtonClick(ConfirmDialog.DialogButton button) {
                                    if (button == ConfirmDialog.DialogButton.Ok) {
                                        deleteReply(reply);
                                    }
                                }
                            });
                    return true;
                }
            });
            return item;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coffeehouse_reply_more);
        post = new Post();
        post.post_id = getIntent().getIntExtra(EXTRA_POST_ID, 0);
        commentId = getIntent().getIntExtra(EXTRA_COMMENT_ID, 0);

        View header = View.inflate(this, R.layout.view_coffeehouse_reply_more_header, null);
        commentHeader = (PostHeaderView) header.findViewById(R.id.reply_more_comment_header);
        commentText = (TextView) header.findViewById(R.id.reply_more_comment_text);
        commentVoice = (PostVoiceView) header.findViewById(R.id.reply_more_comment_voice);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first page arrives there is no comment to reply to, so the tap is
                // ignored.
                if (replyData != null) {
                    inputBox.showInput(replyData.comment);
                }
            }
        });
        listView = (CustomListView) findViewById(R.id.reply_more_list);
        listView.addHeaderView(header);
        listView.setOnLoadMoreListener(new CustomListView.ListLoadMoreListener() {
            @Override
            public boolean hasMoreData() {
                // More pages exist while fewer replies are held than the server total: 20 of 45
                // means more, and 45 of 45 means none.
                return replyData != null && replyData.replys != null && replyData.replys.size() < replyData.reply_total;
            }

            @Override
            public void onLoadMore() {
                loadReplies(page + 1);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ReplyMoreScrollListener(this));
        toTopButton = findViewById(R.id.reply_more_to_top);
        toTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(0);
                toTopButton.setVisibility(View.INVISIBLE);
            }
        });
        inputBox = (PostInputBoxView) findViewById(R.id.reply_more_input);
        inputBox.setPost(post);
        EventBus.getDefault().register(this);
        loadReplies(1);
    }

    private void loadReplies(final int pageToLoad) {
        String url = String.format(ApiUrls.COMMENT_REPLY_LIST_URL, commentId, PAGE_SIZE, pageToLoad,
                SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<PostReplyData>(url, PostReplyData.class, new Response.Listener<PostReplyData>() {
            @Override
            public void onResponse(PostReplyData data) {
                onRepliesLoaded(pageToLoad, data);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listView.setHas(0);
                ToastManager.getInstance().showToastCenter(CafeReplyMoreActivity.this,
                        NetworkErrorMessages.getErrorMessage(error, CafeReplyMoreActivity.this), ToastManager.TOAST_TYPE.ERROR);
            }
        }), this);
    }

    private void onRepliesLoaded(int loadedPage, PostReplyData data) {
        // Load-more is switched off first so every early return leaves it off; only a successful
        // load can turn it back on at the end.
        listView.setHas(0);
        if (CommonResponseHandler.handleStatus(this, data.status, data.error_info)) {
            return;
        }
        if (data.isDeleted()) {
            ToastManager.getInstance().showToastCenter(this, R.string.task_deleted_data_tip);
            finish();
            return;
        }
        if (!data.isSeccuss()) {
            ToastManager.getInstance().showToastCenter(this, R.string.api_common_failed_tip);
            return;
        }
        page = loadedPage;
        // Page 1, or a first load on any page, replaces everything, including the header and the
        // input box target; later pages append and take the newest total.
        if (loadedPage == 1 || replyData == null) {
            replyData = data;
            commentHeader.setData(post, data.comment);
            commentText.setText(data.comment.text_content);
            commentVoice.setData(data.comment.audio_content);
            inputBox.setReplyTarget(replyData);
        } else {
            replyData.addMore(data);
            replyData.reply_total = data.reply_total;
        }
        adapter.notifyDataSetChanged();
        // With 40 of 45 replies shown, setHas gets 1; at 45 of 45 it gets 0.
        listView.setHas(adapter.getCount() < replyData.reply_total ? 1 : 0);
    }

    private void deleteReply(PostReplyInfo reply) {
        String url = String.format(ApiUrls.REPLY_DELETE_URL, reply.reply_id, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, url, ContractBase.class, null,
                new ReplyDeleteResponseListener(this, reply), new ReplyDeleteErrorListener(this, reply)), this);
    }

    /**
     * Removes the reply locally and lowers the total, then reloads page 1 if fewer replies are
     * held than the new total. For example, 20 held of 45 becomes 19 of 44 and triggers a reload,
     * while 10 of 10 becomes 9 of 9 with no reload.
     */
    void onReplyDeleted(PostReplyInfo info) {
        replyData.replys.remove(info);
        replyData.reply_total--;
        adapter.notifyDataSetChanged();
        if (replyData.replys.size() < replyData.reply_total) {
            loadReplies(1);
        }
        ToastManager.getInstance().showToastCenter(this, R.string.reply_more_deleted, ToastManager.TOAST_TYPE.DONE);
    }

    void onReplyDeleteFailed(PostReplyInfo info) {
        ToastManager.getInstance().showToastCenter(this, R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * 本界面发出的回复：重新加载第一页
     */
    public void onEventMainThread(PostReplySendSuccessEvent event) {
        if (resumed) {
            // Reloading page 1 replaces any later pages already loaded.
            loadReplies(1);
        }
    }

    /**
     * 回复的那条已被删除
     */
    public void onEventMainThread(DeletePostReplyEvent event) {
        if (resumed) {
            loadReplies(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Pending requests added with this activity as the tag are cancelled along with the
        // screen.
        RequestManager.cancel(this);
        super.onDestroy();
    }
}
