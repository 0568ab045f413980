/*
 * When a post is deleted from its header view, posts a DeletePostEvent for it on the default
 * EventBus so subscribers elsewhere learn of it, then closes the detail activity. The secondary
 * action does nothing.
 */
package com.lorrorex.courser.activity.cafe;

import com.lorrorex.courser.bean.DeletePostEvent;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.view.coffeehouse.PostHeaderView;

import de.greenrobot.event.EventBus;

/**
 * Post deleted handler for Coffee house
 */
class PostDeleteListener implements PostHeaderView.PostHeaderListener {
    final CafeDetailActivity activity;

    PostDeleteListener(CafeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(Post post) {
        EventBus.getDefault().post(DeletePostEvent.build(post));

        // 处理帖子删除操作
        activity.finish();
    }

    @Override
    public void onSecondaryAction(Post post) {
    }
}
