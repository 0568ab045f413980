/*
 * Passes a header delete straight to the adapter's removePost, ignores its result and posts no
 * EventBus event; secondary actions are ignored.
 */
package com.lorrorex.courser.adapter.postlist;

import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.view.coffeehouse.PostHeaderView;

class FollowPostHeaderListener implements PostHeaderView.PostHeaderListener {
    final FollowPostAdapter owner;

    FollowPostHeaderListener(FollowPostAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onDelete(Post post) {
        owner.removePost(post);
    }

    @Override
    public void onSecondaryAction(Post post) {
        // do nothing
    }
}
