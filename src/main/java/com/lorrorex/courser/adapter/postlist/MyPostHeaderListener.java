package com.lorrorex.courser.adapter.postlist;

import com.lorrorex.courser.bean.DeletePostEvent;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.view.coffeehouse.PostHeaderView;

import de.greenrobot.event.EventBus;

class MyPostHeaderListener implements PostHeaderView.PostHeaderListener {
    final MyPostAdapter owner;

    MyPostHeaderListener(MyPostAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onDelete(Post post) {
        // The delete event is posted before the local removal, so subscribers see it before any
        // MyPostNullEvent.
        EventBus.getDefault().post(DeletePostEvent.build(post));
        owner.removePost(post);
    }

    @Override
    public void onSecondaryAction(Post post) {
        // do nothing
    }
}
