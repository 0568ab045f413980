/*
 * Forwards a delete from a message row's header to the adapter's removeMessage, which matches by
 * msg_id and posts SetClearEvent if the list becomes empty.
 */
package com.lorrorex.courser.adapter.postlist;

import com.lorrorex.courser.model.contact.MyPostMessageData;
import com.lorrorex.courser.view.coffeehouse.PostHeaderView;

class MyPostMessageHeaderListener implements PostHeaderView.PostMessageHeaderListener {
    final MyPostMessageAdapter owner;

    MyPostMessageHeaderListener(MyPostMessageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onDelete(MyPostMessageData message) {
        owner.removeMessage(message);
    }
}
