/*
 * Row of filter tab buttons, each of which can show a linked view in a pop-up area below the row.
 * setTabs creates one button per title and keeps the views list, matched by index. onTabClick
 * expands the view when it has children, or collapses when that tab is already open or has nothing
 * to show, and then always notifies the listener. expandedIndex records the open tab, with -1 for
 * none. The showSelected flag controls the selection mark and is read when tabs are built and when
 * they are clicked.
 */
package com.lorrorex.courser.view.expandtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.ra.R;

import java.util.ArrayList;

/**
 * 一排筛选标签；点有选项的标签时在下面展开它的视图，再点或选完后收起。
 */
public class ExpandTabView extends LinearLayout {

    /** 标签被点击，position为标签的下标 */
    public interface OnButtonClickListener {
        void onButtonClick(int position);
    }

    private final LinearLayout tabRow;

    private final FrameLayout popupContainer;

    /**
     * Has the same indexes as tabViews; getTitle and setTitle fail with an index error outside its
     * range.
     */
    private final ArrayList<TextView> tabButtons = new ArrayList<TextView>();

    /**
     * Held by reference, not copied, and only read in onTabClick.
     */
    private ArrayList<View> tabViews;

    private OnButtonClickListener buttonClickListener;

    /**
     * Read by setTabs, so it must be set before setTabs for tab 0 to start marked.
     */
    private boolean showSelected;

    /**
     * -1 means nothing is expanded; collapse always resets it.
     */
    private int expandedIndex = -1;

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_expandtab, this);
        tabRow = (LinearLayout) findViewById(R.id.view_expandtab_tabs);
        popupContainer = (FrameLayout) findViewById(R.id.view_expandtab_popup);
    }

    /**
     * 选中的标签是否显示选中标记
     */
    public void setShowSelectedMageview(boolean show) {
        showSelected = show;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    /**
     * titles和views按下标一一对应；没有子视图的view不展开
     */
    public void setTabs(ArrayList<String> titles, ArrayList<View> views) {
        tabViews = views;
        tabRow.removeAllViews();
        tabButtons.clear();
        for (int i = 0; i < titles.size(); i++) {
            TextView button = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_expandtab_button, tabRow, false);
            button.setText(titles.get(i));
            // Only the first tab starts marked, and only when the flag is on.
            button.setSelected(showSelected && i == 0);
            // A copy in a final local is needed so each anonymous listener keeps its own index.
            final int position = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            tabRow.addView(button);
            tabButtons.add(button);
        }
    }

    private void onTabClick(int position) {
        View view = tabViews.get(position);
        // Only a ViewGroup with at least one child can expand; a childless one acts as a plain
        // button.
        boolean expandable = view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0;
        // Tapping the tab that is already open lands in the else branch and closes it, e.g. open
        // tab 1, tap 1, nothing shown.
        if (expandable && expandedIndex != position) {
            // The old view is removed before the new one is added, since a View may have only one
            // parent.
            collapse();
            popupContainer.addView(view);
            popupContainer.setVisibility(VISIBLE);
            expandedIndex = position;
        } else {
            collapse();
        }
        // The mark moves only on taps of non-expandable tabs; opening a drop-down leaves it where
        // it was.
        if (showSelected && !expandable) {
            for (int i = 0; i < tabButtons.size(); i++) {
                tabButtons.get(i).setSelected(i == position);
            }
        }
        // Runs on every tap, expanding or collapsing alike.
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(position);
        }
    }

    /**
     * 收起展开的视图
     */
    public void collapse() {
        // Removing the view detaches it, so it can be added again on the next expand.
        popupContainer.removeAllViews();
        popupContainer.setVisibility(GONE);
        expandedIndex = -1;
    }

    public String getTitle(int position) {
        return tabButtons.get(position).getText().toString();
    }

    public void setTitle(String title, int position) {
        tabButtons.get(position).setText(title);
    }
}
