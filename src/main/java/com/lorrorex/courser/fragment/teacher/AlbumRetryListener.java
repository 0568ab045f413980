/*
 * Passes the error view's retry callback on to the album fragment's reloadData, which fetches the
 * album again.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.courser.view.shared.error.BaseErrorView;

class AlbumRetryListener implements BaseErrorView.ErrorRetryCallback {
    final TeacherPhotoAlbumFragment fragment;

    AlbumRetryListener(TeacherPhotoAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.reloadData();
    }
}
