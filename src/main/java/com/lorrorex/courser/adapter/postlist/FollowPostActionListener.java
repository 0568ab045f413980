/*
 * Handles taps on the action bar of a post in the follow feed. For action type 1, a signed-in user
 * opens the post's detail screen and a signed-out user is sent to sign-in; all other types do
 * nothing.
 */
package com.lorrorex.courser.adapter.postlist;

import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostCommentInfo;
import com.lorrorex.courser.model.contact.PostReplyInfo;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.coffeehouse.PostActionView;

class FollowPostActionListener implements PostActionView.ActionListener {
    final FollowPostAdapter owner;

    FollowPostActionListener(FollowPostAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(int type, Post post, PostCommentInfo postCommentInfo, PostReplyInfo postReplyInfo) {
        switch (type) {
            case 1:
                if (SignInUser.getInstance().isSignIn()) {
                    // context comes from the adapter's base class, since FollowPostAdapter
                    // declares no context field of its own.
                    CourseNavigator.startPostDetailActivity(owner.context, post, true);
                } else {
                    CourseNavigator.openSignIn(owner.context);
                }
                break;
        }
    }
}
