/*
 * Reacts to a wheel change in CustomDataTimerWheelView by rebuilding the day list to fit the
 * view's current year and month and loading it into the day wheel with the first day selected.
 */
package com.lorrorex.courser.view.widget;

import com.lorrorex.courser.view.widget.spinnerwheel.AbstractWheel;
import com.lorrorex.courser.view.widget.spinnerwheel.OnWheelChangedListener;
import com.lorrorex.ra.R;

import java.util.ArrayList;

/**
 * 改变日期
 */
class CustomDataWheelListener implements OnWheelChangedListener {

    final CustomDataTimerWheelView view;

    CustomDataWheelListener(CustomDataTimerWheelView view){
        this.view = view;
    }

    @Override public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        switch (wheel.getId()) {
            // Changing the wheel with id customer_wheel also moves the day wheel to its first item
            // before the list is rebuilt.
            case R.id.customer_wheel: {
                view.dayWheel.setCurrentItem(0);
                break;
            }
            default:
                break;
        }

        // A new list replaces view.dayList on every change; a 30-day month gives the labels "1日"
        // to "30日", and the selection always returns to index 0.
        view.dayList = new ArrayList<String>();
        int maxDay = view.getDaysOfMonth(view.getYear(),
                view.getMonth());
        for (int i = 0; i < maxDay; i++) {
            view.dayList.add((i + 1) + "日");
        }
        view.setDayWheelData(view.dayList, 0);
    }
}
