/*
 * Lists local messages, one SystemMessageControlItemView per entry. The view chooses its own
 * display from the message, and its navigation goes to the listener passed in.
 */
package com.lorrorex.courser.adapter.postlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.adapter.shared.ListAdapterBase;
import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.view.coffeehouse.SystemMessageControlItemView;

import java.util.List;

/**
 * 本地消息列表（系统消息、咖啡屋回复和点赞），每项按消息类型显示
 */
public class NewMessageAdapter extends ListAdapterBase<List<NewMessage>> {

    private final SystemMessageControlItemView.NavigateListener navigateListener;

    public NewMessageAdapter(Context context, SystemMessageControlItemView.NavigateListener navigateListener) {
        super(context);
        this.navigateListener = navigateListener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled item view when there is one.
        SystemMessageControlItemView itemView = convertView != null ? (SystemMessageControlItemView) convertView
                : new SystemMessageControlItemView(context, null);
        // The listener is set again on every bind, so recycled views also navigate through it.
        itemView.setNavigateListener(navigateListener);
        itemView.setData(data.get(position));
        return itemView;
    }
}
