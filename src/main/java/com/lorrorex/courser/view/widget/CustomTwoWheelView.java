/*
 * Two-column picker built on CustomeWheelView. The inherited wheel is the first column and a
 * second wheel comes from the two-wheel layout. The caller's change listener is attached to the
 * first wheel, and setSecondStringListAdapter swaps the second wheel's items.
 */
package com.lorrorex.courser.view.widget;

import android.app.Dialog;

import com.lorrorex.courser.view.widget.spinnerwheel.AbstractWheel;
import com.lorrorex.courser.view.widget.spinnerwheel.OnWheelChangedListener;
import com.lorrorex.ra.R;

import java.util.List;

/**
 * 两列联动的选择轮（如省、市）：第一列改变时由firstChangedListener换第二列的选项
 */
public class CustomTwoWheelView extends CustomeWheelView {

    private final AbstractWheel secondWheel;

    public CustomTwoWheelView(Dialog dialog, List<String> first, int firstIndex, List<String> second, int secondIndex,
                              WheelChangeListener listener, OnWheelChangedListener firstChangedListener) {
        super(dialog, R.layout.view_custom_two_wheel, listener);
        secondWheel = (AbstractWheel) findViewById(R.id.customer_second_wheel);
        // The inherited getCurrentItem still returns this first wheel's index.
        wheel.setItems(first, firstIndex);
        secondWheel.setItems(second, secondIndex);
        wheel.setOnWheelChangedListener(firstChangedListener);
    }

    public void setSecondStringListAdapter(List<String> items) {
        // New items always start at index 0, whatever was selected before.
        secondWheel.setItems(items, 0);
    }

    public int getSecondCurrentItem() {
        return secondWheel.getCurrentItem();
    }
}
