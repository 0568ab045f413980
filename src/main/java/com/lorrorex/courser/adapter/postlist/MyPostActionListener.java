/*
 * Handles action-bar taps on the user's own posts. Action type 1 opens the post's detail screen
 * for a signed-in user and the sign-in screen otherwise, and any other type falls through the
 * switch untouched.
 */
package com.lorrorex.courser.adapter.postlist;

import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostCommentInfo;
import com.lorrorex.courser.model.contact.PostReplyInfo;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.coffeehouse.PostActionView;

class MyPostActionListener implements PostActionView.ActionListener {
    final MyPostAdapter owner;

    MyPostActionListener(MyPostAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(int type, Post post, PostCommentInfo postCommentInfo, PostReplyInfo postReplyInfo) {
        switch (type) {
            case 1:
                if (SignInUser.getInstance().isSignIn()) {
                    // Reads the adapter's package-visible context field, since this listener holds
                    // no context of its own.
                    CourseNavigator.startPostDetailActivity(owner.context, post, true);
                } else {
                    CourseNavigator.openSignIn(owner.context);
                }
                break;
        }
    }
}
