/*
 * Reuses the date wheel layout, putting days in the year wheel's slot, hours in the month slot and
 * minutes in the day slot. The day list starts with today at index 0 and counts back 29 days,
 * while hours and minutes start at the current time. Either button dismisses the dialog first,
 * then reports Ok or Cancel with this view, so the listener can still call getDate. getDate
 * rebuilds a Date from the three indexes.
 */
package com.lorrorex.courser.view.widget;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrorex.courser.view.widget.spinnerwheel.AbstractWheel;
import com.lorrorex.ra.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 对话框里的日期、时、分选择轮：日期为今天及之前的29天，默认选中现在
 */
public class CustomNewDateTimeWheelView extends FrameLayout {

    /** 点了确定或取消，点后对话框已关闭 */
    public interface DateTimeListener {
        void onDateTimeSelected(CustomNewDateTimeWheelView picker, CustomeWheelView.WheelButton action);
    }

    private static final int DAYS = 30;

    private final AbstractWheel dayWheel;

    private final AbstractWheel hourWheel;

    private final AbstractWheel minuteWheel;

    public CustomNewDateTimeWheelView(final Dialog dialog, final DateTimeListener listener) {
        super(dialog.getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_date_wheel, this);
        dayWheel = (AbstractWheel) findViewById(R.id.customer_wheel);
        hourWheel = (AbstractWheel) findViewById(R.id.customer_month_wheel);
        minuteWheel = (AbstractWheel) findViewById(R.id.customer_day_wheel);
        Calendar day = Calendar.getInstance();
        // Labels carry only month and day, so the year is known only through the index.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        List<String> days = new ArrayList<String>();
        for (int i = 0; i < DAYS; i++) {
            days.add(format.format(day.getTime()));
            // Stepping back one day per entry handles month and year boundaries; March 1 is
            // followed by the last day of February.
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        Calendar now = Calendar.getInstance();
        dayWheel.setItems(days, 0);
        // The index equals the value, so item 9 means 09.
        hourWheel.setItems(numbers(24, "时"), now.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setItems(numbers(60, "分"), now.get(Calendar.MINUTE));
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // listener must be non-null; it is called without a check.
                listener.onDateTimeSelected(CustomNewDateTimeWheelView.this,
                        v.getId() == R.id.wheel_ok ? CustomeWheelView.WheelButton.Ok : CustomeWheelView.WheelButton.Cancel);
            }
        };
        findViewById(R.id.wheel_ok).setOnClickListener(click);
        findViewById(R.id.wheel_cancel).setOnClickListener(click);
    }

    private static List<String> numbers(int count, String unit) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            // Locale.US keeps ASCII digits; 5 with 分 gives 05分.
            items.add(String.format(Locale.US, "%02d%s", i, unit));
        }
        return items;
    }

    /**
     * 选中的时间（秒为0）
     */
    public Date getDate() {
        Calendar date = Calendar.getInstance();
        // Counts back from the day of this call, not from the day the labels were built; index 2
        // means two days before today.
        date.add(Calendar.DAY_OF_MONTH, -dayWheel.getCurrentItem());
        date.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
        date.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
        // Example: index 2, hour 9 and minute 5 give 09:05:00.000 two days ago.
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date.getTime();
    }
}
