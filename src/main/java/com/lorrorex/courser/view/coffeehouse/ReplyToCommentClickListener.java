/*
 * Turns a tapped post-message item into a reply. It builds a minimal Post and a PostCommentInfo
 * from the item's message, stores them and the message id in GlobalData, sets the show-input flag,
 * and opens the comment input.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostCommentInfo;
import com.lorrorex.courser.view.CourseNavigator;

/**
 * 描述: 回复评论点击监听
 **/
class ReplyToCommentClickListener implements View.OnClickListener
{
    private final MyPostMessageItemView itemView;

    /** 构造方法 **/
    ReplyToCommentClickListener (MyPostMessageItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public void onClick (View view)
    {
        // Without message data the click does nothing.
        if (itemView.messageInfo != null) {
            Post selectPost = new Post();
            selectPost.post_id = itemView.messageInfo.post_id;
            selectPost.user_id = itemView.messageInfo.post_owner;

            GlobalData.getInstance().setSelectedPost(selectPost);
            GlobalData.getInstance().setDeleteMsgId(itemView.messageInfo.msg_id);
            // The comment is marked as a reply-type message and copies the author, time and text
            // from the message.
            PostCommentInfo selectComment = new PostCommentInfo();
            selectComment.msg_type = Post.MSG_TYPE_REPLY;
            selectComment.user_id = itemView.messageInfo.user_id;
            selectComment.user_name = itemView.messageInfo.user_name;
            selectComment.post_time = itemView.messageInfo.post_time;
            selectComment.text_content = itemView.messageInfo.text_content;

            // Image content is copied only when it is present; otherwise the new comment keeps its
            // default value.
            if (itemView.messageInfo.replied_image_content != null) {
                selectComment.image_content = itemView.messageInfo.replied_image_content;
            }
            // A positive comment_id keeps both ids. Otherwise replied_id is used as the comment
            // id, so comment_id 0 with replied_id 57 gives a comment_id of 57 and no replied_id.
            if (itemView.messageInfo.comment_id > 0) {
                selectComment.comment_id = itemView.messageInfo.comment_id;
                selectComment.replied_id = itemView.messageInfo.replied_id;
            } else {
                selectComment.comment_id = itemView.messageInfo.replied_id;
            }

            GlobalData.getInstance().setShowInput(true);
            CourseNavigator.showCommentInput(itemView.getContext(), selectComment, null,
                    true);
        }
    }
}
