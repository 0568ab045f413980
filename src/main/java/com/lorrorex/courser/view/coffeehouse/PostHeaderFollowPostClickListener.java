/*
 * Follows the same path as the post-level follow listener, but for the user shown in a comment
 * header. It copies commentUser's teacher_id and followed flag into a new Post, so the same
 * FollowTeacherEvent.build call can be reused. The event then goes to the default EventBus with a
 * tag chosen from the hosting activity. Nothing is posted when the button is disabled, when the
 * comment user has no teacher_id, or in any other activity.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.activity.cafe.CafeDetailActivity;
import com.lorrorex.courser.activity.cafe.CoffeeHomeActivity;
import com.lorrorex.courser.activity.cafe.MyCafeHouseActivity;
import com.lorrorex.courser.bean.FollowTeacherEvent;
import com.lorrorex.courser.fragment.cafe.MyPostCollectionFragment;
import com.lorrorex.courser.fragment.cafe.NewPostFragment;
import com.lorrorex.courser.model.contact.Post;

import de.greenrobot.event.EventBus;

class PostHeaderFollowPostClickListener implements View.OnClickListener {
    final PostHeaderView header;

    PostHeaderFollowPostClickListener(PostHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (header.followButton.isEnabled()) {
            if (header.commentUser.teacher_id != 0) {
                // Only teacher_id and followed are filled in; every other field of this Post keeps
                // the defaults from its no-argument constructor.
                Post teacherPost = new Post();
                teacherPost.teacher_id = header.commentUser.teacher_id;
                teacherPost.followed = header.commentUser.followed;
                if (header.getContext() instanceof CoffeeHomeActivity) {
                    EventBus.getDefault().post(FollowTeacherEvent.build(teacherPost, NewPostFragment.class.getSimpleName()));
                } else if (header.getContext() instanceof CafeDetailActivity) {
                    EventBus.getDefault().post(FollowTeacherEvent.build(teacherPost, CafeDetailActivity.class.getSimpleName()));
                } else if (header.getContext() instanceof MyCafeHouseActivity) {
                    EventBus.getDefault().post(FollowTeacherEvent.build(teacherPost, MyPostCollectionFragment.class.getSimpleName()));
                }
            }
        }
    }
}
