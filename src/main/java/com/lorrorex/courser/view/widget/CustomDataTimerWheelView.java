/*
 * Year, month and day wheels inflated into a dialog's content. The year list runs from 1980 to the
 * current year, and the length of the day list follows the selected year and month. The year and
 * month wheels share one change listener, and the ok and cancel buttons get listeners built with
 * this view. dayWheel, dayList, wheelListener, setDayWheelData and dismiss are package-private so
 * that code can reach them, and getDate turns the three selections back into seconds.
 */
package com.lorrorex.courser.view.widget;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lorrorex.courser.view.widget.spinnerwheel.AbstractWheel;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 对话框里的年、月、日选择轮，年月改变时重排日
 */
public class CustomDataTimerWheelView extends FrameLayout {

    public interface TimerWheelChangeListener {
        void onButtonClick(CustomDataTimerWheelView view, CustomeWheelView.WheelButton button);
    }

    private static final int FIRST_YEAR = 1980;

    /** 没有日期时选中的年份 */
    private static final int DEFAULT_YEAR = 2000;

    private final Dialog dialog;

    private final AbstractWheel yearWheel;

    private final AbstractWheel monthWheel;

    AbstractWheel dayWheel;

    ArrayList<String> dayList;

    TimerWheelChangeListener wheelListener;

    /**
     * seconds为选中的日期（秒），0时为2000年1月1日
     */
    public CustomDataTimerWheelView(Dialog dialog, long seconds, TimerWheelChangeListener listener) {
        super(dialog.getContext());
        this.dialog = dialog;
        wheelListener = listener;
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_date_wheel, this);
        yearWheel = (AbstractWheel) findViewById(R.id.customer_wheel);
        monthWheel = (AbstractWheel) findViewById(R.id.customer_month_wheel);
        dayWheel = (AbstractWheel) findViewById(R.id.customer_day_wheel);

        Calendar date = Calendar.getInstance();
        // Zero or negative seconds both select 2000-01-01.
        if (seconds > 0) {
            date.setTimeInMillis(seconds * 1000);
        } else {
            // clear() drops the current time fields, so only the date set next remains.
            date.clear();
            date.set(DEFAULT_YEAR, Calendar.JANUARY, 1);
        }
        List<String> years = new ArrayList<String>();
        for (int year = FIRST_YEAR; year <= Calendar.getInstance().get(Calendar.YEAR); year++) {
            years.add(year + "年");
        }
        List<String> months = new ArrayList<String>();
        for (int month = 1; month <= 12; month++) {
            months.add(month + "月");
        }
        // The wheel index is the year minus 1980, so 1995 selects index 15; Calendar.MONTH is
        // already zero-based, like the month wheel.
        yearWheel.setItems(years, date.get(Calendar.YEAR) - FIRST_YEAR);
        monthWheel.setItems(months, date.get(Calendar.MONTH));
        dayList = new ArrayList<String>();
        // Must run after the year and month wheels are set, because the day count is read back
        // from their selections; for February 2000 this gives 29 entries.
        for (int i = 0; i < getDaysOfMonth(getYear(), getMonth()); i++) {
            dayList.add((i + 1) + "日");
        }
        // Day of month 1 maps to index 0.
        setDayWheelData(dayList, date.get(Calendar.DAY_OF_MONTH) - 1);

        CustomDataWheelListener changedListener = new CustomDataWheelListener(this);
        yearWheel.setOnWheelChangedListener(changedListener);
        monthWheel.setOnWheelChangedListener(changedListener);
        findViewById(R.id.wheel_ok).setOnClickListener(new CustomDataOkClickListener(this));
        findViewById(R.id.wheel_cancel).setOnClickListener(new CustomDataCancelClickListener(this));
    }

    int getYear() {
        // Inverse of the index used when the year wheel is filled.
        return FIRST_YEAR + yearWheel.getCurrentItem();
    }

    int getMonth() {
        return monthWheel.getCurrentItem() + 1;
    }

    /**
     * month runs from 1 to 12 and is shifted to Calendar's zero-based month; the day is set to 1
     * and the maximum is taken for that month.
     */
    int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    void setDayWheelData(List<String> days, int index) {
        dayWheel.setItems(days, index);
    }

    /**
     * 选中日期当天0点的秒数
     */
    public long getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The result is midnight in the default time zone; with UTC as the default, 2000-01-01
        // gives 946684800.
        calendar.set(getYear(), getMonth() - 1, dayWheel.getCurrentItem() + 1);
        return calendar.getTimeInMillis() / 1000;
    }

    void dismiss() {
        dialog.dismiss();
    }
}
