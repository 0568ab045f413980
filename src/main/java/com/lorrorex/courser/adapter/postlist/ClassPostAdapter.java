package com.lorrorex.courser.adapter.postlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.adapter.shared.ListAdapterBase;
import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.view.coffeehouse.ClassPostMessageItemView;
import com.lorrorex.ra.R;

import java.util.List;

/**
 * 课程消息列表
 */
public class ClassPostAdapter extends ListAdapterBase<List<NewMessage>> {

    public ClassPostAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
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
        ClassPostMessageItemView itemView = convertView != null ? (ClassPostMessageItemView) convertView
                : (ClassPostMessageItemView) View.inflate(context, R.layout.view_class_messge_itemview, null);
        itemView.setData(data.get(position));
        return itemView;
    }
}
