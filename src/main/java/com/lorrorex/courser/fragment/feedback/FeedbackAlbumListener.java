/*
 * Forwards the album view's add tap to the feedback fragment's handleAlbumChanged, using the
 * fragment passed in at construction.
 */
package com.lorrorex.courser.fragment.feedback;

import com.lorrorex.courser.view.widget.AddPhotoAlbumView;

class FeedbackAlbumListener implements AddPhotoAlbumView.AlbumViewListener {
    final FeedbackFragment fragment;

    FeedbackAlbumListener(FeedbackFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAddClick() {
        this.fragment.handleAlbumChanged();
    }
}
