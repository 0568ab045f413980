/*
 * Backs a list of class messages, each drawn by a ClassPostMessageItemView. Messages are set in
 * bulk or appended one at a time, and each change calls notifyDataSetChanged so the list view
 * rebinds its rows.
 */
package com.lorrorex.courser.adapter.postlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.adapter.shared.ListAdapterBase;
import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.view.coffeehouse.ClassPostMessageItemView;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级消息列表适配器
 */
public class ClassMessageAdapter extends ListAdapterBase<NewMessage> {

    private List<NewMessage> messages;
    private Context context;

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public ClassMessageAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setMessages(List<NewMessage> messages) {
        // The first call keeps the caller's list itself. Later calls clear that same list and copy
        // the new messages into it, so the list the caller first passed in is changed as well.
        if (this.messages == null) {
            this.messages = messages;
        } else {
            this.messages.clear();
            this.messages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    public void addMessage(NewMessage message) {
        // Starts a fresh list, so appending works even before setMessages has been called.
        if (messages == null) {
            messages = new ArrayList<NewMessage>();
        }
        this.messages.add(message);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    public NewMessage getMessage(int position) {
        // A position at or past the end yields null instead of throwing, and getView then skips
        // binding.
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
        ClassPostMessageItemView itemView;
        final NewMessage messageData = getMessage(position);
        // Recycled rows are cast straight to ClassPostMessageItemView because this adapter only
        // inflates that one row type.
        if (convertView != null) {
            itemView = (ClassPostMessageItemView) convertView;
        } else {
            itemView = (ClassPostMessageItemView) View.inflate(context, R.layout.view_class_messge_itemview, null);
        }
        if (messageData != null) {
            itemView.setData(messageData);
        }
        return itemView;
    }
}
