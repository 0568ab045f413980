/*
 * Builds a filter panel from a list of sections: each section gets a title and a
 * sideways-scrolling row of option texts, and a reset text goes at the bottom. The views hold no
 * state of their own. The selection lives in the isSelected flags of the FilterElement objects,
 * and onShown rebuilds every view from those flags. That is why select and reset change the flags
 * first and then redraw. A tap on an option closes popupWindow and reports the choice to the
 * listener; a tap on reset reports onReset.
 */
package com.lorrorex.courser.view.filter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.FilterElement;
import com.lorrorex.courser.model.contact.FilterSection;
import com.lorrorex.ra.R;

import java.util.List;

/**
 * 筛选面板：每组一行选项，点一项即选中并关闭弹窗；“重置”把每组选回第一项
 */
public class FilterView extends FrameLayout {

    /** 选中回调；filter为"组的key=选项id" */
    public interface FilterListener {
        void onFilterSelected(String filter, String filterContent);

        void onReset();
    }

    /** 显示本面板的弹窗，选中后关闭 */
    public PopupWindow popupWindow;

    /**
     * Optional; when null, selections and resets still update the panel but nobody is notified.
     */
    private FilterListener filterListener;

    /**
     * Null until setData; select and reset change the selection flags on the elements this list
     * returns, so the caller's section objects reflect the user's choice.
     */
    private List<FilterSection> sections;

    /**
     * The only child of this frame; it is emptied and refilled on every rebuild.
     */
    private final LinearLayout content;

    public FilterView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(android.R.color.white));
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.home_section_padding);
        content.setPadding(padding, padding, padding, padding);
        addView(content);
    }

    public void setOnFilterListener(FilterListener listener) {
        filterListener = listener;
    }

    /**
     * Replaces the data and redraws at once; passing null leaves the panel blank.
     */
    public void setData(List<FilterSection> sections) {
        this.sections = sections;
        onShown();
    }

    /**
     * 按当前选中项重建选项
     */
    public void onShown() {
        // Old views must go first, otherwise each rebuild would append a second copy of every
        // section.
        content.removeAllViews();
        // With no data nothing is drawn, not even the reset text.
        if (sections == null) {
            return;
        }
        // The loop variables are final so each option's click listener captures its own section
        // and element.
        for (final FilterSection section : sections) {
            content.addView(createText(section.getFilterName(), R.color.widget_hint_text_color));
            LinearLayout row = new LinearLayout(getContext());
            for (final FilterElement element : section.getFilterElements()) {
                // Highlight color marks the currently selected option; others use the normal title
                // color.
                TextView option = createText(element.getElementName(),
                        element.isSelected ? R.color.home_accent_color : R.color.widget_title_text_color);
                option.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(section, element);
                    }
                });
                row.addView(option);
            }
            // Wrapping the row lets a section with more options than fit the width scroll sideways
            // instead of being cut off.
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.addView(row);
            content.addView(scroll);
        }
        TextView reset = createText(getResources().getString(R.string.filter_reset), R.color.home_accent_color);
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        content.addView(reset);
    }

    /**
     * Every text in the panel shares the same padding and a 14sp size; only the text and color
     * differ.
     */
    private TextView createText(String text, int color) {
        TextView view = new TextView(getContext());
        int padding = getResources().getDimensionPixelSize(R.dimen.home_section_padding);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(getResources().getColor(color));
        view.setText(text);
        return view;
    }

    /**
     * Works like a radio group by reference comparison: tapping the third of four options leaves
     * flags false, false, true, false in that section and leaves other sections untouched.
     */
    private void select(FilterSection section, FilterElement selected) {
        for (FilterElement element : section.getFilterElements()) {
            element.setItemSelected(element == selected);
        }
        // Redraw happens before dismissal so the new highlight is already in place the next time
        // the panel opens.
        onShown();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (filterListener != null) {
            // Example: section key "type" and element id "3" give the filter "type=3"; the second
            // argument is the option's display name.
            filterListener.onFilterSelected(section.getFilterKey() + "=" + selected.getElementID(), selected.getElementName());
        }
    }

    private void reset() {
        // Example: a section with options A, B, C ends with only A selected; a section with no
        // options is left as it is.
        for (FilterSection section : sections) {
            List<FilterElement> elements = section.getFilterElements();
            for (int i = 0; i < elements.size(); i++) {
                elements.get(i).setItemSelected(i == 0);
            }
        }
        // Unlike select, reset redraws and notifies but does not dismiss the popup.
        onShown();
        if (filterListener != null) {
            filterListener.onReset();
        }
    }
}
