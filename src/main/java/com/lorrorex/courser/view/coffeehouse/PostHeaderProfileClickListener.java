/*
 * Handles a profile tap in a comment header. A nonzero commentUser teacher_id opens that teacher's
 * page. Separately, a student replyUser inside CafeDetailActivity has their profile shown. The two
 * checks read different users, commentUser and replyUser.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.activity.cafe.CafeDetailActivity;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.view.CourseNavigator;

class PostHeaderProfileClickListener implements View.OnClickListener {
    final PostHeaderView header;

    PostHeaderProfileClickListener(PostHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.avatarView.setEnabled(true);
        if (header.commentUser.teacher_id != 0) {
            CourseNavigator.openTeacherMain(header.getContext(), header.commentUser.teacher_id);
        }
        if (header.replyUser.role == Post.ROLE_STUDENT && header.getContext() instanceof CafeDetailActivity) {
            header.showUserProfile(header.replyUser.user_id);
        }
    }
}
