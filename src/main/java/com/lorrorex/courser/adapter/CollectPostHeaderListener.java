/*
 * Handles the delete action from a collected post's header. It first broadcasts a DeletePostEvent
 * on EventBus and then drops the post from the adapter, which posts MyPostNullEvent if the list
 * becomes empty; secondary actions are ignored.
 */
package com.lorrorex.courser.adapter;

import com.lorrorex.courser.bean.DeletePostEvent;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.view.coffeehouse.PostHeaderView;

import de.greenrobot.event.EventBus;

class CollectPostHeaderListener implements PostHeaderView.PostHeaderListener {
    final CollectPostAdapter owner;

    CollectPostHeaderListener(CollectPostAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onDelete(Post post) {
        EventBus.getDefault().post(DeletePostEvent.build(post));
        owner.removePost(post);
    }

    @Override
    public void onSecondaryAction(Post post) {
        // do nothing
    }
}
