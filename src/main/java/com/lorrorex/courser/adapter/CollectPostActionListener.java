/*
 * Handles taps on a collected post's action bar. Only action type 1 is handled: a signed-in user
 * opens that post's detail screen and anyone else is sent to sign-in, while other types are
 * ignored.
 */
package com.lorrorex.courser.adapter;

import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostCommentInfo;
import com.lorrorex.courser.model.contact.PostReplyInfo;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.coffeehouse.PostActionView;

class CollectPostActionListener implements PostActionView.ActionListener {
    final CollectPostAdapter owner;

    CollectPostActionListener(CollectPostAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(int type, Post post, PostCommentInfo postCommentInfo, PostReplyInfo postReplyInfo) {
        switch (type) {
            case 1:
                if (SignInUser.getInstance().isSignIn()) {
                    // The navigator needs a Context, so this borrows the owning adapter's
                    // package-visible context field.
                    CourseNavigator.startPostDetailActivity(owner.context, post, true);
                } else {
                    CourseNavigator.openSignIn(owner.context);
                }
                break;
        }
    }
}
