/*
 * Handles taps and deletions in the feedback photo grid, working directly on the fragment's
 * photoPaths list. A tap opens PhotoBrowserActivity with every path marked selected, and its
 * result comes back under REQUEST_BROWSER. A delete removes one path and redraws the grid.
 */
package com.lorrorex.courser.fragment.feedback;

import android.content.Intent;

import com.lorrorex.courser.activity.albumphotopicker.PhotoBrowserActivity;
import com.lorrorex.courser.adapter.shared.PhotoAlbumAdapter;
import com.lorrorex.courser.view.widget.albumphotopicker.PhotoItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class FeedbackPhotoListener implements PhotoAlbumAdapter.PhotoAlbumActionListener {
    final FeedbackFragment fragment;

    FeedbackPhotoListener(FeedbackFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onPhotoClick(int index) {
        // 查看图片
        List<PhotoItem> photoItemList = new ArrayList<PhotoItem>();
        // Every path goes to the browser, empty ones included, so index lines up with photoPaths
        // positions.
        for (int i = 0; i < this.fragment.photoPaths.size(); i++) {
            // A fresh PhotoItem per path; each one starts marked as selected.
            PhotoItem photoItem = new PhotoItem();
            photoItem.imagePath = this.fragment.photoPaths.get(i);
            photoItem.selected = true;
            photoItemList.add(photoItem);
        }
        // The extras photolist, browsermode 2 and photoindex are read by the browser activity; the
        // tapped index is passed through unchanged.
        Intent intent = new Intent(this.fragment.getActivity(),
                PhotoBrowserActivity.class);
        intent.putExtra(
                "photolist",
                (Serializable) photoItemList);
        intent.putExtra(
                "browsermode",
                2);
        intent.putExtra(
                "photoindex",
                index);
        // Started for a result so the fragment's result handling can tell browser returns apart by
        // REQUEST_BROWSER.
        this.fragment.startActivityForResult(intent, FeedbackFragment.REQUEST_BROWSER);
    }

    @Override
    public void onPhotoDelete(int position) {
        // The position must be within photoPaths, otherwise List.remove throws
        // IndexOutOfBoundsException before the refresh runs.
        fragment.photoPaths.remove(position);
        this.fragment.refreshPhotos();
    }
}
