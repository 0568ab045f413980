/*
 * Click listener for a FollowPostFragment's back-to-top button that logs a BacktoTop analytics
 * event, hides the button and posts a scroll-to-top task to the list.
 */
package com.lorrorex.courser.fragment.cafe;

import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.ra.R;

/**
 * 底部返回至顶部的按钮
 */
class FollowPostToTopClickListener implements View.OnClickListener {

    final FollowPostFragment fragment;

    FollowPostToTopClickListener(FollowPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.coffeehouse_to_top_btn:
                CourserApplication.getAnalytics().onEvent("BacktoTop");
                fragment.toTopButton.setVisibility(View.GONE);
                // Posting to the list's message queue runs the jump after work already queued; the
                // task reaches the fragment through this listener.
                fragment.listView.post(new FollowPostScrollToTopTask(this));
                break;
        }
    }
}
