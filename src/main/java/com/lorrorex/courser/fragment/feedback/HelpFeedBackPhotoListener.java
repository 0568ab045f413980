/*
 * Handles taps, deletions and add requests from the help-feedback photo adapter, reading the
 * fragment's photoPaths and uploadedPhotos lists.
 */
package com.lorrorex.courser.fragment.feedback;

import android.content.Intent;

import com.lorrorex.courser.activity.albumphotopicker.PhotoBrowserActivity;
import com.lorrorex.courser.adapter.shared.FeedBackPhotoAdapter;
import com.lorrorex.courser.view.widget.albumphotopicker.PhotoItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表事件
 */
class HelpFeedBackPhotoListener implements FeedBackPhotoAdapter.PhotoAdapterListener {
    final HelpFeedBackFragment fragment;

    HelpFeedBackPhotoListener(HelpFeedBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoClicked(int index) {
        // 查看图片
        List<PhotoItem> photoItemList = new ArrayList<PhotoItem>();
        // Entries whose path is an empty string are skipped, so the browser only receives photos
        // that have a path.
        for (int i = 0; i < fragment.photoPaths.size(); i++) {
            PhotoItem photoItem = new PhotoItem();
            photoItem.imagePath = fragment.photoPaths.get(i);
            photoItem.selected = true;
            if (!fragment.photoPaths.get(i).equals("")) {
                photoItemList.add(photoItem);
            }
        }
        Intent intent = new Intent(fragment.getActivity(), PhotoBrowserActivity.class);
        intent.putExtra("photolist", (Serializable) photoItemList);
        intent.putExtra("browsermode", 2);
        intent.putExtra("photoindex", index);
        fragment.startActivityForResult(intent, HelpFeedBackFragment.REQUEST_BROWSER);
    }

    @Override
    public void onPhotoDeleted(int position) {
        // The position is removed from each list only where it is in range, so lists of different
        // lengths do not throw. Example: with 3 paths, 1 uploaded photo and position 2, only
        // photoPaths shrinks. The grid is refreshed either way.
        if (position < fragment.photoPaths.size())
            fragment.photoPaths.remove(position);
        if (position < fragment.uploadedPhotos.size())
            fragment.uploadedPhotos.remove(position);
        fragment.refreshPhotos();
    }

    /**
     * The tapped position is ignored; adding a photo is left entirely to the fragment.
     */
    @Override
    public void onAddPhotoClicked(int position) {
        // 创建照片
        fragment.addPhoto();
    }
}
