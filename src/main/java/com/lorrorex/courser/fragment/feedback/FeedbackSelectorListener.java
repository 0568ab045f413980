/*
 * Routes the two photo-source buttons of the feedback selector: the first takes a photo, the
 * second picks one from storage.
 */
package com.lorrorex.courser.fragment.feedback;

import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.ra.R;

class FeedbackSelectorListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    FeedbackSelectorListener(FeedbackFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An analytics event is logged before each action starts; clicks from any other view id
        // fall through and are ignored.
        switch (v.getId()) {
            case R.id.view_custom_selector_first:
                CourserApplication.getAnalytics().onEvent("PictureTake");
                this.fragment.takePhoto();
                break;
            case R.id.view_custom_selector_second:
                CourserApplication.getAnalytics().onEvent("PictureStorage");
                this.fragment.pickPhotoFromStorage();
                break;


        }
    }
}
