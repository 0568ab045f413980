/*
 * A list view that owns a list of tab config entries and shows each one as a one-line text row
 * styled from that entry. Tapping a row reorders the list in place and refreshes the adapter.
 * getItems hands back that same list, so callers see the order as it stands after the taps.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 调整标签顺序的列表：点一项把它上移一位
 */
public class TabListView extends ListView {

    /** 一个标签（显示设置见TabConfigItem），tag为它代表的对象 */
    public static class TabListItem {
        public Object tag;
    }

    /**
     * The adapter and the click handler both read this one list; it is never replaced, only
     * cleared and refilled.
     */
    private final List<TabConfigItem> items = new ArrayList<TabConfigItem>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given. The cast holds because every row comes
            // from the platform's one-line list layout, whose root is a TextView.
            TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
            TabConfigItem item = items.get(position);
            view.setText(item.text);
            view.setTextColor(item.textColor);
            view.setTextSize(item.textSize);
            return view;
        }
    };

    public TabListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // Moves the tapped row up by one. Tapping position 2 of [A, B, C] gives [A, C,
                    // B], and tapping the top row does nothing.
                    items.add(position - 1, items.remove(position));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void setItems(List<TabConfigItem> list) {
        items.clear();
        // Copies the entries into the internal list, so later changes to the caller's list do not
        // show here.
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 当前顺序的标签
     */
    public List<TabConfigItem> getItems() {
        // Returns the internal list itself, not a copy, so what the caller holds keeps changing as
        // rows are tapped.
        return items;
    }
}
