/*
 * Scroll listener that fades in a title background and swaps between the detail title bar and a
 * pinned title bar as the main scroll view moves over the teacher detail area. Nothing is done
 * when the scroll position is unchanged or the detail height is not yet known.
 */
package com.lorrorex.courser.activity.teacher;

import android.view.View;
import android.view.ViewTreeObserver;

class TeacherMainTitleFadeListener implements ViewTreeObserver.OnScrollChangedListener {

    final TeacherMainActivity activity;

    TeacherMainTitleFadeListener(TeacherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        int scrollY = activity.scrollView.getScrollY();

        if (activity.titleScrollY != scrollY) {
            activity.titleScrollY = scrollY;

            if (activity.detailViewHeight > 0) {
                // Alpha grows linearly with scrollY. With a detail height of 500 and a header bar
                // of 100, scrollY 200 gives 0.5 and scrollY 400 gives 1.0.
                float alpha = scrollY * 1.0f / (activity.detailViewHeight - activity.headerBarHeight);

                // The title pins once the remaining detail height is at most the header bar
                // height; for example, 500 - 400 = 100 ≤ 100.
                if (activity.detailViewHeight - scrollY <= activity.headerBarHeight) {
                    activity.pinnedTitleBar.setVisibility(View.VISIBLE);
                    activity.detailTitleBar.setVisibility(View.GONE);
                    activity.floatingView.setVisibility(View.GONE);
                    activity.titlePinned = true;

                } else {
                    activity.pinnedTitleBar.setVisibility(View.GONE);
                    activity.detailTitleBar.setVisibility(View.VISIBLE);
                    activity.floatingView.setVisibility(View.VISIBLE);
                    activity.titlePinned = false;
                }

                activity.titleBackground.setVisibility(!(alpha <= 0) ? View.VISIBLE : View.GONE);
                activity.titleBackground.setAlpha(alpha);
            }
        }
    }
}
