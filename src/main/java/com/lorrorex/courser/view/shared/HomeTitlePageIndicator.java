/*
 * Keeps a horizontally scrolling row of subject titles in step with a ViewPager. setSubjects
 * builds one TextView item per subject, registers a page listener on the pager, and highlights the
 * pager's current page. Page changes flow through pagerListener into select, which moves the
 * highlight and scrolls the row, and then notify the OnTitleChangeListener. Title clicks go to one
 * shared click handler built with this indicator. Each item holds its Subject, so clearing that
 * subject's new-coming flag changes the text the item shows.
 */
package com.lorrorex.courser.view.shared;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.Subject;
import com.lorrorex.ra.R;

import java.util.List;

/**
 * 首页的科目标题栏：每个科目一个标题，对应ViewPager的一页；新上课程的科目带“新”标记，点过后去掉
 */
public class HomeTitlePageIndicator extends HorizontalScrollView {

    /** 标题切换回调 */
    public interface OnTitleChangeListener {
        void onTitleSelected(int position);

        /** 点击了已选中的标题 */
        void onTitleReselected(int position);
    }

    /**
     * The scroll view's single child; child i is the title for pager page i.
     */
    LinearLayout itemContainer;

    ViewPager viewPager;

    OnTitleChangeListener pageChangeListener;

    /**
     * The currently highlighted item, or null before the first select or when the position has no
     * title.
     */
    TitleIndicatorItem selectedItem;

    /**
     * Kept as one instance so setSubjects can remove it before adding it again, leaving at most
     * one registration on a given pager.
     */
    private final ViewPager.OnPageChangeListener pagerListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
            if (pageChangeListener != null) {
                pageChangeListener.onTitleSelected(position);
            }
        }
    };

    public HomeTitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemContainer = new LinearLayout(context);
        addView(itemContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTitleChangeListener(OnTitleChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * 按科目重建标题，pager的第i页对应第i个科目
     */
    public void setSubjects(ViewPager pager, List<Subject> subjects) {
        viewPager = pager;
        // Removing first keeps repeated setSubjects calls from stacking duplicate listeners on the
        // same pager.
        pager.removeOnPageChangeListener(pagerListener);
        pager.addOnPageChangeListener(pagerListener);
        itemContainer.removeAllViews();
        // Cleared because the old items were just removed; otherwise select would try to
        // un-highlight a detached view.
        selectedItem = null;
        TitleIndicatorClickListener clickListener = new TitleIndicatorClickListener(this);
        for (int i = 0; i < subjects.size(); i++) {
            TitleIndicatorItem item = new TitleIndicatorItem(getContext(), i, subjects.get(i));
            item.setOnClickListener(clickListener);
            itemContainer.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Syncs the highlight with the page the pager already shows. With an empty subject list
        // getChildAt returns null, so nothing is highlighted.
        select(pager.getCurrentItem());
    }

    /**
     * 科目的“新”标记变了时刷新标题
     */
    public void refreshTitles() {
        post(new TitleIndicatorRefreshTask(this));
    }

    private void select(int position) {
        if (selectedItem != null) {
            selectedItem.setHighlighted(false);
        }
        // A position with no child yields null, so the old highlight is dropped and nothing new is
        // marked.
        selectedItem = (TitleIndicatorItem) itemContainer.getChildAt(position);
        if (selectedItem != null) {
            selectedItem.setHighlighted(true);
            // Scrolls so the selected title's left edge sits at the start of the row; the scroll
            // view clamps this near the end of the row.
            smoothScrollTo(selectedItem.getLeft(), 0);
        }
    }

    /** 一个科目标题 */
    public static class TitleIndicatorItem extends TextView {

        /**
         * Position of this title, matching the pager page it stands for.
         */
        private final int index;

        private final Subject subject;

        TitleIndicatorItem(Context context, int index, Subject subject) {
            super(context);
            this.index = index;
            this.subject = subject;
            setGravity(Gravity.CENTER);
            int padding = getResources().getDimensionPixelSize(R.dimen.home_section_padding);
            setPadding(padding, 0, padding, 0);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            setHighlighted(false);
            refreshTitle();
        }

        int getIndex() {
            return index;
        }

        /**
         * 点过的科目去掉“新”标记
         */
        void markAsClicked() {
            if (subject.hasNewComing()) {
                subject.setNewComing(false);
                refreshTitle();
            }
        }

        void refreshTitle() {
            // Example: a subject named Math that has new courses shows the home_subject_new string
            // filled with Math. Once markAsClicked clears the flag, the item shows plain Math.
            setText(subject.hasNewComing() ? getContext().getString(R.string.home_subject_new, subject.getSubjectName())
                    : subject.getSubjectName());
        }

        void setHighlighted(boolean highlighted) {
            setTextColor(getResources().getColor(highlighted ? R.color.page_title_selected_color : R.color.page_title_normal_color));
        }
    }
}
