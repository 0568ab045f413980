/*
 * Backs the list of messages about the user's posts, with MyPostMessageItemView rows. setMessages
 * replaces the list, updateMessage and removeMessage edit it in place, and clearMessages empties
 * it; clearMessages is also run by the Handler from getHandler when that Handler receives code
 * 1001. Each change calls notifyDataSetChanged, and a delete from a row's header reaches
 * removeMessage through MyPostMessageHeaderListener.
 */
package com.lorrorex.courser.adapter.postlist;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.adapter.shared.ListAdapterBase;
import com.lorrorex.courser.bean.SetClearEvent;
import com.lorrorex.courser.model.contact.MyPostMessageData;
import com.lorrorex.courser.view.coffeehouse.MyPostMessageItemView;
import com.lorrorex.courser.view.coffeehouse.PostHeaderView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息的帖子列表适配器
 */
public class MyPostMessageAdapter extends ListAdapterBase<MyPostMessageData> {

    private List<MyPostMessageData> messages;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the adapter.
     */
    private Handler handler = new MyPostMessageHandler(this);
    private PostHeaderView.PostMessageHeaderListener headerListener = new MyPostMessageHeaderListener(this);
    private Context context;

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public MyPostMessageAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setMessages(List<MyPostMessageData> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void updateMessage(MyPostMessageData message) {
        if (messages == null) {
            messages = new ArrayList<MyPostMessageData>();
        }
        int pos = -1;
        for (int index = 0; index < messages.size(); index++) {
            // Updates match on post_id, so only the first message for that post is replaced, in
            // place; removals below match on msg_id instead.
            if (message.post_id == messages.get(index).post_id) {
                pos = index;
                break;
            }
        }
        // A match keeps its index, and an unknown post_id is appended at the end.
        if (pos >= 0) {
            this.messages.remove(pos);
            this.messages.add(pos, message);
        } else {
            this.messages.add(message);
        }
        notifyDataSetChanged();
    }

    public void removeMessage(MyPostMessageData message) {
        if (messages == null) {
            messages = new ArrayList<MyPostMessageData>();
        }
        int pos = -1;
        for (int index = 0; index < messages.size(); index++) {
            if (message.msg_id == messages.get(index).msg_id) {
                pos = index;
                break;
            }
        }
        if (pos >= 0) {
            this.messages.remove(pos);
        }
        notifyDataSetChanged();
        // When the list ends up empty, a SetClearEvent with hasNoMessage set to true is posted on
        // EventBus, even when no message matched.
        if (messages.size() == 0) {
            SetClearEvent event = new SetClearEvent();
            event.setHasNoMessage(true);
            EventBus.getDefault().post(event);
        }
    }

    public void clearMessages() {
        // Empties the list in place and posts no SetClearEvent, unlike removing the last message
        // one at a time.
        if (messages != null) {
            messages.clear();
        }
        notifyDataSetChanged();
    }

    public MyPostMessageData findMessageByPostId(int postId) {
        if (messages != null) {
            // Returns the first message for the post, or null when none matches or no list has
            // been set.
            for (MyPostMessageData message : messages) {
                if (message.post_id == postId) {
                    return message;
                }
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    public MyPostMessageData getMessage(int position) {
        // Positions at or past the end give null, and getView then leaves the row unbound.
        if (messages != null && messages.size() > position) {
            return messages.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyPostMessageItemView itemView;
        final MyPostMessageData messageData = getMessage(position);
        if (convertView != null) {
            itemView = (MyPostMessageItemView) convertView;
        } else {
            itemView = (MyPostMessageItemView) View.inflate(context, R.layout.view_coffeehouse_mypostmessageitemview, null);
        }
        if (messageData != null) {
            itemView.setData(messageData);
            itemView.setOnDeleteMyMessageListener(headerListener);
        }
        return itemView;
    }

}
