/*
 * Click listener for the post editor's two-choice picture selector: the first option logs
 * PictureTake and calls takePicture, the second logs PictureStorage and calls pickFromStorage.
 */
package com.lorrorex.courser.fragment.cafe;

import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.ra.R;

/**
 * 监听拍照和找照片的点击事件
 */
class PublishBulletinClickListener implements View.OnClickListener{
    final PublishBulletinFragment fragment;

    PublishBulletinClickListener(PublishBulletinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Clicks on any other view id match no case and do nothing.
        switch (v.getId()) {
            case R.id.view_custom_selector_first:
                CourserApplication.getAnalytics().onEvent("PictureTake");
                fragment.takePicture();
                break;
            case R.id.view_custom_selector_second:
                CourserApplication.getAnalytics().onEvent("PictureStorage");
                fragment.pickFromStorage();
                break;
        }
    }
}
