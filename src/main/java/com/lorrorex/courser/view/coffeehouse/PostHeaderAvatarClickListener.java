/*
 * Handles a tap on a post header's avatar, picking the destination from the hosting activity and
 * the post's author. Inside TeacherMainActivity it opens the post detail for a signed-in user, or
 * the sign-in screen otherwise. In any other activity, a nonzero teacher_id opens that teacher's
 * main page.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.activity.cafe.CafeDetailActivity;
import com.lorrorex.courser.activity.cafe.CoffeeHomeActivity;
import com.lorrorex.courser.activity.cafe.MyCafeHouseActivity;
import com.lorrorex.courser.activity.teacher.TeacherMainActivity;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.view.CourseNavigator;

class PostHeaderAvatarClickListener implements View.OnClickListener {
    final PostHeaderView header;

    PostHeaderAvatarClickListener(PostHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // The header's context stands for the hosting screen, and each instanceof test sends the
        // tap somewhere different.
        if (header.getContext() instanceof TeacherMainActivity) {
            header.avatarView.setEnabled(true);
            if (SignInUser.getInstance().isSignIn()) {
                CourseNavigator.startPostDetailActivity(header.getContext(), header.post, true);
            } else {
                CourseNavigator.openSignIn(header.getContext());
            }
        } else if (header.post.teacher_id != 0) {
            CourseNavigator.openTeacherMain(header.getContext(), header.post.teacher_id);
        }
        // This check is not part of the else chain, so a student-role post with a nonzero
        // teacher_id can start both navigations on one tap.
        if (header.post.getRole() == Post.ROLE_STUDENT) {
            if (header.getContext() instanceof CoffeeHomeActivity
                    || header.getContext() instanceof MyCafeHouseActivity
                    || header.getContext() instanceof CafeDetailActivity) {
                header.avatarView.setEnabled(true);
                header.showUserProfile(header.post.user_id);
            }
        }
    }
}
