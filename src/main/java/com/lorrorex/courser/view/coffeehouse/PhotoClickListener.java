/*
 * Click handler that opens the photo browser on the item's photo URLs at index 0 with the preview
 * image, then sets the global from-flag to 2.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.view.CourseNavigator;

import java.util.List;

class PhotoClickListener implements View.OnClickListener {
    final MyPostMessageItemView view;

    PhotoClickListener(MyPostMessageItemView myPostMessageItemView) {
    
        view = myPostMessageItemView;
    }

    public void onClick(View v) {
        List<String> photoUrls = view.getPhotoURLStrs();
        // A null or empty list leaves the click without effect, and the flag stays unchanged.
        if ((photoUrls != null) && (photoUrls.size() > 0)) {
            CourseNavigator.openPhotoBrowser(view.getContext(), photoUrls, view.getPreviewURLImg(), 0);
            GlobalData.getInstance().setFromFlag(2);
        }
    }
}
