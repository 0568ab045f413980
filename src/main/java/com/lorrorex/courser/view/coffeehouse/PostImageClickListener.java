/*
 * Opens the photo browser at the first photo when a post's image area is clicked. It logs a
 * Picture analytics event and sets the global from-flag to 2.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.view.CourseNavigator;

import java.util.List;

/**
 * 描述: 图片点击监听
 **/
class PostImageClickListener implements View.OnClickListener
{
    private final PostImageGridView gridView;

    /** 构造方法 **/
    PostImageClickListener (PostImageGridView gridView)
    {
        this.gridView = gridView;
    }

    @Override
    public void onClick (View view)
    {
        CourserApplication.getAnalytics().onEvent("Picture");

        List<String> photoUrls = gridView.getPhotoURLStrs();
        List<String> previewList = gridView.getPreviewURLImg();

        // A null or empty URL list opens nothing, but the analytics event has already been logged
        // by this point.
        if ((photoUrls != null) && (photoUrls.size() > 0)) {
            CourseNavigator.openPhotoBrowser(gridView.getContext(), photoUrls, previewList, 0);
            // The flag is set only when the browser is actually opened.
            GlobalData.getInstance().setFromFlag(2);
        }

    }
}
