/*
 * Handles a profile tap in a reply row, using commentUser for every check. A nonzero teacher_id
 * opens that teacher's main page. A student role shows the profile, but only inside
 * CafeReplyMoreActivity or CafeDetailActivity. Both checks run, so neither one excludes the other.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.activity.cafe.CafeDetailActivity;
import com.lorrorex.courser.activity.cafe.CafeReplyMoreActivity;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.view.CourseNavigator;

class PostReplyProfileClickListener implements View.OnClickListener {
    final PostHeaderView header;

    PostReplyProfileClickListener(PostHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.avatarView.setEnabled(true);
        if (header.commentUser.teacher_id != 0) {
            CourseNavigator.openTeacherMain(header.getContext(), header.commentUser.teacher_id);
        }
        if (header.commentUser.role == Post.ROLE_STUDENT) {
            if (header.getContext() instanceof CafeReplyMoreActivity || header.getContext() instanceof CafeDetailActivity) {
                header.showUserProfile(header.commentUser.user_id);
            }
        }
    }
}
