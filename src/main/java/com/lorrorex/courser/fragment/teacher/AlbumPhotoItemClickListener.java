/*
 * Opens the photo browser when an album item is tapped. The album's photo list and the tapped
 * position go to TeacherPhotoBrowserFragment through static fields, then
 * TeacherPhotoBrowserActivity is started.
 */
package com.lorrorex.courser.fragment.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrorex.courser.activity.teacher.TeacherPhotoBrowserActivity;

class AlbumPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final TeacherPhotoAlbumFragment fragment;

    AlbumPhotoItemClickListener(TeacherPhotoAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens until the album model and its photo set exist.
        if (fragment.albumModel != null && fragment.albumModel.getAlbumPhotos() != null) {
            Intent intent = new Intent(fragment.getActivity(), TeacherPhotoBrowserActivity.class);
            // The static fields must be set before startActivity, because the intent carries only
            // the role flag; tapping the fourth item sets startPosition to 3.
            TeacherPhotoBrowserFragment.photoList = fragment.albumModel.getAlbumPhotos().photos;
            TeacherPhotoBrowserFragment.startPosition = position;
            intent.putExtra("jumpfromteacherrole", false);
            fragment.startActivity(intent);
        }
    }
}
