/*
 * Opens the user's coupon page in the generic web view activity and logs a MyCoupon analytics
 * event. The intent carries a title from resources, the activity's couponUrl and a skipTag naming
 * this screen.
 */
package com.lorrorex.courser.activity.mylexue;

import android.content.Intent;
import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.activity.webkit.CustomWebViewActivity;
import com.lorrorex.ra.R;

class MyCouponClickListener implements View.OnClickListener {

    final InvitedWebViewActivity activity;

    MyCouponClickListener(InvitedWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CustomWebViewActivity.class);
        intent.putExtra("BUNDLE_CUSTOM_WEBKIT_TITLE", activity.getResources().getString(R.string.invitedWebviewActivity_my_coupon));
        intent.putExtra("BUNDLE_CUSTOM_WEBKIT_URL", activity.couponUrl);
        intent.putExtra("skipTag", "InvitedWebViewActivity");
        activity.startActivity(intent);
        // The event is logged only after startActivity returns, so a launch that throws is not
        // recorded.
        CourserApplication.getAnalytics().onEvent("MyCoupon");
    }
}
