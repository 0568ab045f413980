/*
 * Single-column filter list whose items are inflated from parallel items and values arrays, with
 * the first item marked at the start. A tap marks only the tapped child and passes its value and
 * text to the OnSelectListener. The viewType given at construction is returned by getmIViewType.
 */
package com.lorrorex.courser.view.expandtab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.ra.R;

/**
 * 一级筛选：一列选项，点一项后选中它并通知监听器。没有选项时只代表它的类型（如“免费”标签）。
 */
public class FirstLevelSearchView extends LinearLayout {

    /** 筛选的种类 */
    public enum ViewType {
        View_Course_All, View_Course_Gratis, View_Course_Live, View_Course_Other, View_Course_Rule
    }

    /** 选中了一项：value为它的值，text为它的文字 */
    public interface OnSelectListener {
        void onSelect(FirstLevelSearchView view, int value, String text);
    }

    private final ViewType viewType;

    private OnSelectListener selectListener;

    public FirstLevelSearchView(Context context, ViewType viewType) {
        super(context);
        this.viewType = viewType;
        setOrientation(VERTICAL);
    }

    /**
     * items and values are read by the same index; values needs at least items.length elements,
     * and a null element fails when unboxed.
     */
    public FirstLevelSearchView(Context context, String[] items, Integer[] values, ViewType viewType) {
        this(context, viewType);
        // Only the list form gets a white background; the item-less form keeps the default.
        setBackgroundResource(android.R.color.white);
        for (int i = 0; i < items.length; i++) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.view_expandtab_item, this, false);
            item.setText(items[i]);
            item.setSelected(i == 0);
            // The unboxed value is captured per item, so each click reports its own value.
            final int value = values[i];
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Matches by identity across all children, so exactly the tapped item ends up
                    // marked.
                    for (int j = 0; j < getChildCount(); j++) {
                        getChildAt(j).setSelected(getChildAt(j) == v);
                    }
                    // The mark above changes even when no listener is set.
                    if (selectListener != null) {
                        selectListener.onSelect(FirstLevelSearchView.this, value, ((TextView) v).getText().toString());
                    }
                }
            });
            addView(item);
        }
    }

    public ViewType getmIViewType() {
        return viewType;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }
}
