/*
 * Dispatches clicks on the coffee-house home screen by view id. The filter container logs an event
 * and opens the filter popup. The 'my' container and the add button go to sign-in when no user is
 * signed in. The to-top button hides itself and scrolls the list to the top.
 */
package com.lorrorex.courser.activity.cafe;

import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

/**
 * Click listener for Coffee house
 */
class HomeClickListener implements View.OnClickListener {
    final CafeHomeActivity activity;

    HomeClickListener(CafeHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coffeehouse_home_headbar_filter_container:
                CourserApplication.getAnalytics().onEvent("Screen");
                // The popup is anchored on the window's decor view, while the head bar's title
                // action anchors it on the title text.
                activity.showFilterPopup(activity.getWindow().getDecorView());
                break;
            case R.id.coffeehouse_home_headbar_my_container:
                // Signed-out users go to sign-in instead, and the badge is left as it is.
                if (SignInUser.getInstance().isSignIn() == false) {
                    CourseNavigator.openSignIn(activity);
                } else {
                    // Whether the badge was showing is read before it is hidden, so the page opens
                    // on its messages tab (index 1) when there were new messages.
                    CourseNavigator.openMyCafeHouse(activity, activity.myBadgeView.getVisibility() == View.VISIBLE ? 1 : 0);
                    activity.myBadgeView.setVisibility(View.GONE);
                }
                break;
            case R.id.coffeehouse_to_top_btn:
                CourserApplication.getAnalytics().onEvent("BacktoTop");
                activity.toTopButton.setVisibility(View.GONE);
                // The scroll is posted to the list's message queue, so it runs after this click
                // handler returns.
                activity.listView.post(new ScrollToTopRunnable(this));
                break;
            case R.id.coffeehouse_add_btn:
                if (SignInUser.getInstance().isSignIn()) {
                    CourseNavigator.openPostEditor(activity);
                } else {
                    CourseNavigator.openSignIn(activity);
                }
                break;
            default:
                break;
        }
    }
}
