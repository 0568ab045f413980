/*
 * Click handler for the coffee-house home screen. It dispatches by view id to the filter screen,
 * the "my" screen or the post editor. The last two ask for sign-in first. Clicks on any other id
 * are ignored.
 */
package com.lorrorex.courser.activity.cafe;

import android.view.View;

import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

class CoffeeHomeClickListener implements View.OnClickListener {
    final CoffeeHomeActivity activity;

    CoffeeHomeClickListener(CoffeeHomeActivity coffeehomeactivity) {
        this.activity = coffeehomeactivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.coffeehouse_home_headbar_filter_container:
                CourseNavigator.openCoffeeFilter(activity);
                break;
            case R.id.coffeehouse_home_headbar_my_container:
                // Set before the sign-in check, so it changes even when the sign-in screen opens
                // instead. CafeDetailFollowResponseListener refreshes NewPostFragment only while
                // this value is 0.
                CoffeeHomeActivity.currentPage = 10;
                if (!SignInUser.getInstance().isSignIn()) {
                    CourseNavigator.openSignIn(activity);
                } else {
                    // activity.myCafeTab is passed through so the "my" screen can open on that
                    // tab.
                    CourseNavigator.openMyCafeHouse(activity, activity.myCafeTab);
                }
                break;
            case R.id.coffeehouse_add_btn:
                // Signed-out users get the sign-in screen instead of the editor. No pending action
                // is kept here to resume afterwards.
                if (SignInUser.getInstance().isSignIn()) {
                    CourseNavigator.openPostEditor(activity);
                } else {
                    CourseNavigator.openSignIn(activity);
                }
                break;
        }
    }
}
