/*
 * A list view used as a single-choice picker. It keeps the chosen index in its own field and
 * checks that row. One listener is told only when the index actually changes, through a tap or
 * setCurrentItem; setItems changes it silently.
 */
package com.lorrorex.courser.view.widget.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择轮：一列文字，点一项即选中，选中项改变时通知OnWheelChangedListener
 */
public class AbstractWheel extends ListView {

    private int currentItem;

    private OnWheelChangedListener changedListener;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Single-choice mode makes setItemChecked uncheck the previously checked row.
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentItem(position);
            }
        });
    }

    /**
     * 换一组选项并选中index（不在范围内时选第一项），不通知
     */
    public void setItems(List<String> items, int index) {
        if (items == null) {
            items = new ArrayList<String>();
        }
        setAdapter(new ArrayAdapter<String>(getContext(), R.layout.view_wheel_item, items));
        // An out-of-range index falls back to 0, so index 5 with 3 items chooses item 0; an empty
        // or null list also ends at 0.
        currentItem = index < 0 || index >= items.size() ? 0 : index;
        setItemChecked(currentItem, true);
        // Scrolls the list to the chosen row.
        setSelection(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        setItemChecked(index, true);
        // Choosing the current item again is silent; otherwise the listener gets the old and new
        // index.
        if (old != index && changedListener != null) {
            changedListener.onChanged(this, old, index);
        }
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        changedListener = listener;
    }
}
