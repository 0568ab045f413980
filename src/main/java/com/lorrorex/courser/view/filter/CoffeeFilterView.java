/*
 * Overlay that lists post-type options from two resource arrays matched by index and reports
 * either a chosen type or a cancel. Each option button reports its own type and title through
 * FilterListener.onFilterSelected. A click on the overlay outside the options calls onCancel. The
 * pre-marked option is the one whose type equals selectedType.
 */
package com.lorrorex.courser.view.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrorex.ra.R;

/**
 * 咖啡屋帖子的类型筛选：一排类型按钮（类型和名称来自资源coffee_filter_types、coffee_filter_titles），
 * 点一个即选中，点空白处取消
 */
public class CoffeeFilterView extends FrameLayout {

    /** 选中类型（type为类型key，title为名称）或取消 */
    public interface FilterListener {
        void onFilterSelected(String type, String title);

        void onCancel();
    }

    /**
     * Kept as a field because the option click handlers read it by index after construction.
     */
    private final String[] types;

    private final ViewGroup optionList;

    private FilterListener listener;

    public CoffeeFilterView(Context context, String selectedType) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_coffee_filter, this);
        optionList = (ViewGroup) findViewById(R.id.coffee_filter_options);
        types = getResources().getStringArray(R.array.coffee_filter_types);
        // Must have at least as many entries as types, or titles[i] fails.
        final String[] titles = getResources().getStringArray(R.array.coffee_filter_titles);
        for (int i = 0; i < types.length; i++) {
            TextView option = (TextView) LayoutInflater.from(context).inflate(R.layout.view_coffee_filter_option,
                    optionList, false);
            option.setText(titles[i]);
            // A null selectedType marks no option, since equals is called on the array entry.
            option.setSelected(types[i].equals(selectedType));
            // The index is copied into a final local so each handler reports its own type and
            // title.
            final int index = i;
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Option clicks do not move the marks; updating them is left to the caller.
                    if (listener != null) {
                        listener.onFilterSelected(types[index], titles[index]);
                    }
                }
            });
            optionList.addView(option);
        }
        // Clicks handled by an option button stop there, so only taps on the overlay itself lead
        // to onCancel.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setFilterListener(FilterListener filterListener) {
        listener = filterListener;
    }
}
