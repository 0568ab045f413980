/*
 * Lists the replies already held by a comment as PostReplyItemView rows in a vertical layout. When
 * the comment's reply total is larger than the number held, a "more replies" link follows them.
 * setData rebuilds every child on each call. It stores the comment and the action listener in
 * fields that the click handlers read later, so the latest setData call decides what a click
 * reports.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.PostCommentInfo;
import com.lorrorex.courser.model.contact.PostReplyInfo;
import com.lorrorex.ra.R;

/**
 * 评论下显示的几条回复，回复总数更多时最后是“查看全部回复”。
 * 点一条回复以类型3、点“查看全部”以类型6回调listener
 */
public class PostReplyListView extends LinearLayout {

    /**
     * It may be null, in which case tapping the "more" link does nothing.
     */
    PostActionView.ActionListener listener;

    /** 这些回复所在的评论 */
    PostCommentInfo commentInfo;

    public PostReplyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(PostCommentInfo comment, PostActionView.ActionListener actionListener,
                        PostVoiceView.VoicePlayListener voiceListener) {
        commentInfo = comment;
        listener = actionListener;
        // Clearing the old rows first lets a reused view be rebound without rows piling up.
        removeAllViews();
        int shown = comment.replys == null ? 0 : comment.replys.size();
        setVisibility(shown == 0 ? GONE : VISIBLE);
        for (int i = 0; i < shown; i++) {
            PostReplyInfo reply = comment.replys.get(i);
            PostReplyItemView item = new PostReplyItemView(getContext(), null);
            item.setData(reply, voiceListener);
            item.setOnClickListener(new ReplyClickListener(this, reply));
            addView(item);
        }
        // For example, with reply_total 12 and 3 replies held, the link shows 12.
        if (comment.reply_total > shown) {
            TextView more = new TextView(getContext());
            more.setTextColor(getResources().getColor(R.color.coffeehouse_link_color));
            more.setText(getResources().getString(R.string.coffeehouse_more_replies, comment.reply_total));
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Type 6 carries only the comment; the other arguments are null.
                        listener.onAction(6, null, commentInfo, null);
                    }
                }
            });
            addView(more);
        }
    }
}
