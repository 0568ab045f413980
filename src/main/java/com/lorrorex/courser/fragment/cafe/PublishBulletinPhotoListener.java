/*
 * Action listener for the post editor's photo grid: a click opens PhotoBrowserActivity on every
 * chosen photo, and a delete removes the photo at that index and redraws the grid.
 */
package com.lorrorex.courser.fragment.cafe;

import android.content.Intent;

import com.lorrorex.courser.activity.albumphotopicker.PhotoBrowserActivity;
import com.lorrorex.courser.adapter.shared.PhotoAlbumAdapter;
import com.lorrorex.courser.view.widget.albumphotopicker.PhotoItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片回调
 */
class PublishBulletinPhotoListener implements PhotoAlbumAdapter.PhotoAlbumActionListener {

    final PublishBulletinFragment fragment;

    PublishBulletinPhotoListener(PublishBulletinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoClick(int position) {
            // Each path in photoPaths becomes a PhotoItem marked selected, in the same order, so
            // the browser receives the whole set.
            List<PhotoItem> photoList = new ArrayList<PhotoItem>();
            for (int i = 0; i < fragment.photoPaths.size(); i++) {
                PhotoItem item = new PhotoItem();
                item.imagePath = fragment.photoPaths.get(i);
                item.selected = true;
                photoList.add(item);
            }
            Intent intent = new Intent(fragment.getActivity(), PhotoBrowserActivity.class);
            intent.putExtra("photolist", (Serializable) photoList);
            // The position is an index into photoPaths.
            intent.putExtra("browsermode", 2);
            intent.putExtra("photoindex", position);
            fragment.startActivityForResult(intent, PublishBulletinFragment.REQUEST_BROWSER);
    }

    @Override
    public void onPhotoDelete(int position) {
        // photoPaths and uploadFiles are trimmed separately, each with its own bounds check, so a
        // position past the end of a list leaves that list unchanged; updatePhotoGrid runs in
        // every case.
        if (position < fragment.photoPaths.size())
            fragment.photoPaths.remove(position);
        if (position < fragment.uploadFiles.size())
            fragment.uploadFiles.remove(position);
        fragment.updatePhotoGrid();
    }
}
