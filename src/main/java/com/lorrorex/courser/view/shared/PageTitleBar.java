/*
 * Turns each child from the layout into a tab, giving every child a click handler built with this
 * bar once inflation finishes. setCurrentTab marks one tab selected, recolors the TextView tabs
 * and triggers a redraw. dispatchDraw then paints a strip in the selected color, indicatorHeight
 * tall, along the bottom between the current tab's left and right edges.
 */
package com.lorrorex.courser.view.shared;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.ra.R;

/**
 * 页面标签栏：布局里的每个子View是一个标签，选中的标签变色并在底部画指示条
 */
public class PageTitleBar extends LinearLayout {

    /** 标签点击回调，参数为标签下标 */
    public interface PageTitleListener {
        void onTitleClick(int index);
    }

    /** 同PageTitleListener */
    public interface OnTabSelectedListener extends PageTitleListener {
    }

    private final Paint indicatorPaint = new Paint();

    private final int indicatorHeight;

    private final int selectedColor;

    private final int normalColor;

    private PageTitleListener titleListener;

    /**
     * Index into the children. It is 0 until set, so the first tab is selected after inflation.
     */
    private int currentTab;

    public PageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedColor = getResources().getColor(R.color.page_title_selected_color);
        normalColor = getResources().getColor(R.color.page_title_normal_color);
        indicatorHeight = getResources().getDimensionPixelSize(R.dimen.page_title_indicator_height);
        indicatorPaint.setColor(selectedColor);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the children present at inflation get a click handler; tabs added later do not.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new PageTitleBarClickListener(this));
        }
        setCurrentTab(currentTab);
    }

    public void setPageTitleListener(PageTitleListener listener) {
        titleListener = listener;
    }

    /**
     * 只改变选中样式，不回调监听器（翻页时调用）
     */
    public void setCurrentTab(int index) {
        currentTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // Marking the tab selected lets state-based drawables on any tab, text or not, follow
            // the selection.
            tab.setSelected(i == index);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == index ? selectedColor : normalColor);
            }
        }
        // Needed because the indicator is painted in dispatchDraw, which only runs again on a
        // redraw.
        invalidate();
    }

    /**
     * 点击标签：选中它并通知监听器
     */
    final void changeIndicatorStyle(View view) {
        // indexOfChild gives -1 for a view that is not a child. In that case no tab is selected,
        // no indicator is drawn, and the listener receives -1.
        int index = indexOfChild(view);
        setCurrentTab(index);
        if (titleListener != null) {
            titleListener.onTitleClick(index);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Painted after the children so it sits on top of them. An index with no child draws
        // nothing.
        View tab = getChildAt(currentTab);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
