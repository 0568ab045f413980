/*
 * Panel holding a six-column GridView over a fixed table of 18 strings. Tapping a cell calls
 * onExpressionSelected with that string, except the last cell, which calls onDeleteKey.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

/**
 * 表情面板：点表情插入，最后一格为删除键
 */
public class ExpressionView extends FrameLayout {

    /** 表情选择回调 */
    public interface ExpressionListener {
        void onExpressionSelected(String expression);

        void onDeleteKey();
    }

    /**
     * Order matters: the last entry is the delete key and must stay last.
     */
    private static final String[] EXPRESSIONS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C",
            "\uD83D\uDE0E", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDC4D", "\uD83D\uDC4F",
            "\uD83D\uDE4F", "\uD83D\uDCAA", "\uD83C\uDF39", "\uD83C\uDF89", "\u2764", "\u232B"
    };

    private ExpressionListener listener;

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GridView grid = new GridView(context);
        // 18 entries in 6 columns fill exactly 3 rows.
        grid.setNumColumns(6);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return EXPRESSIONS.length;
            }

            @Override
            public Object getItem(int position) {
                return EXPRESSIONS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused as TextViews, and every property is set again.
                TextView item = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                item.setGravity(Gravity.CENTER);
                // Size is in sp, the TextView default unit.
                item.setTextSize(24);
                item.setText(EXPRESSIONS[position]);
                return item;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before a listener is set are ignored.
                if (listener == null) {
                    return;
                }
                // Position 17, the last of 18.
                if (position == EXPRESSIONS.length - 1) {
                    listener.onDeleteKey();
                } else {
                    listener.onExpressionSelected(EXPRESSIONS[position]);
                }
            }
        });
        addView(grid);
    }

    public void setExpressionListener(ExpressionListener expressionListener) {
        listener = expressionListener;
    }
}
