/*
 * Handles taps on a grid cell of post images. A cell whose item is not an ImageInfo forwards the
 * tap to the more-click listener. An image cell opens the photo browser at that image's index in
 * the photo list.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;
import android.widget.AdapterView;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.contact.ImageInfo;
import com.lorrorex.courser.view.CourseNavigator;

import java.util.List;

/**
 * 描述: 图片列表项点击监听
 **/
class PostImageItemClickListener implements AdapterView.OnItemClickListener
{
    private final PostImageGridView gridView;

    /** 构造方法 **/
    PostImageItemClickListener (PostImageGridView gridView)
    {
        this.gridView = gridView;
    }

    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id)
    {
        CourserApplication.getAnalytics().onEvent("Voice");

        Object imageEntity = parent.getAdapter().getItem(position);

        // Null items and items of any other type go to moreClickListener with a null view, if one
        // is set, and the method then stops.
        if (imageEntity == null || !(imageEntity instanceof ImageInfo)) {
            if (gridView.moreClickListener != null) {
                gridView.moreClickListener.onClick(null);
            }
            return;
        }

        // The adapter maps the grid position to an index in the photo list, and this index can
        // differ from the position. A negative index means there is no photo to show, so nothing
        // opens.
        int startPosition = gridView.imageAdapter.getImageIndex(position);
        if (startPosition < 0) {
            return;
        }

        List<String> photoUrls = gridView.getPhotoURLStrs();

        // With no URLs nothing opens and the from-flag stays unchanged.
        if (photoUrls != null && photoUrls.size() > 0) {
            CourseNavigator.openPhotoBrowser(gridView.getContext(), photoUrls, gridView.getPreviewURLImg(), startPosition);
            GlobalData.getInstance().setFromFlag(2);
        }
    }
}
