/*
 * Shows a teacher's album as a grid of photos, with the teacher id taken from the fragment
 * arguments. The photos live inside the Teacher object that TeacherMainModel holds, and the
 * adapter reads them through photos() on every call. reloadData clears that album and asks the
 * model to load it, and LoadTeacherAlbumMoreEvent and LoadTeacherAlbumMoreErrorEvent then update
 * the grid or the error view. If the teacher is not loaded yet, a LoadDataCompletedEvent keyed
 * with the teacher id starts the reload once the model holds a different Teacher object. The
 * grid's height is set from its row count so that it fits inside the scrolling parent page.
 */
package com.lorrorex.courser.fragment.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lorrorex.courser.activity.teacher.TeacherMainActivity;
import com.lorrorex.courser.bean.LoadTeacherAlbumMoreErrorEvent;
import com.lorrorex.courser.bean.LoadTeacherAlbumMoreEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.model.TeacherMainModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.contact.AlbumPhotoData;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.shared.error.DefaultErrorView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 老师主页的“相册”：三列的照片宫格（主页滚到底时加载下一页），点照片打开浏览器。
 */
public class TeacherPhotoAlbumFragment extends BaseFragment {

    /**
     * Column count, which must match the grid layout for the height calculation in refreshGrid.
     */
    private static final int COLUMNS = 3;

    /** 相册所属的老师（照片在它的album_photos里） */
    Teacher albumModel;

    /**
     * Read from the arguments under TeacherMainActivity.EXTRA_TEACHER_ID; it filters every event
     * and selects the teacher in the model.
     */
    private int teacherId;

    private GridView photoGrid;

    private BaseErrorView errorView;

    private final BaseAdapter photoAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // With no teacher or no album, the grid shows nothing.
            return photos() == null ? 0 : photos().size();
        }

        @Override
        public Object getItem(int position) {
            // Only called for positions below getCount, where photos() is non-null.
            return photos().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getHostContext()).inflate(R.layout.item_teacher_photo, parent, false);
            }
            AlbumPhotoData photo = photos().get(position);
            // A photo entry with no image gets a null url and shows the default picture.
            ImageRender.getInstance().setImage((ImageView) convertView, photo.photo == null ? null : photo.photo.url,
                    R.drawable.pic_default_item);
            return convertView;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        teacherId = getArguments().getInt(TeacherMainActivity.EXTRA_TEACHER_ID);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_teacher_album, container, false);
        photoGrid = (GridView) root.findViewById(R.id.teacher_album_grid);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AlbumPhotoItemClickListener(this));
        // The error view is added to the root below the grid and is hidden once photos arrive.
        errorView = new DefaultErrorView(getHostContext());
        errorView.setErrorRetryCallback(new AlbumRetryListener(this));
        root.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        EventBus.getDefault().register(this);
        reloadData();
        return root;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 照片可能在浏览器里删掉了
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshGrid();
    }

    private List<AlbumPhotoData> photos() {
        // Returns null when the teacher or its album is missing, and callers treat that as no
        // photos.
        return albumModel == null || albumModel.getAlbumPhotos() == null ? null : albumModel.getAlbumPhotos().photos;
    }

    /**
     * 从第一页重新加载；老师资料还没有时等它加载完
     */
    void reloadData() {
        // The loading state shows even when the teacher is missing, and stays until an album or
        // teacher event changes it.
        errorView.setErrorType(BaseErrorView.ErrorState.Loading);
        albumModel = TeacherMainModel.getInstance().getTeacher(teacherId);
        if (albumModel != null) {
            // The album is cleared before the request, so photos from an earlier load are not
            // shown.
            albumModel.album_photos = null;
            TeacherMainModel.getInstance().loadTeacherAlbum(teacherId);
        }
    }

    /**
     * 宫格放在可滚动的主页里，按行数撑开高度
     */
    private void refreshGrid() {
        photoAdapter.notifyDataSetChanged();
        // Rounds up to whole rows; for example 7 photos give (7 + 2) / 3 = 3 rows, and 0 photos
        // give a height of 0.
        int rows = (photoAdapter.getCount() + COLUMNS - 1) / COLUMNS;
        ViewGroup.LayoutParams params = photoGrid.getLayoutParams();
        params.height = rows * getResources().getDimensionPixelSize(R.dimen.teacher_album_photo_size);
        photoGrid.setLayoutParams(params);
    }

    public void onEventMainThread(LoadDataCompletedEvent event) {
        if (String.valueOf(teacherId).equals(event.getEventKey())
                && TeacherMainModel.getInstance().getTeacher(teacherId) != albumModel) {
            reloadData();
        }
    }

    public void onEventMainThread(LoadTeacherAlbumMoreEvent event) {
        if (event.teacherId == teacherId) {
            errorView.setVisibility(View.GONE);
            refreshGrid();
        }
    }

    public void onEventMainThread(LoadTeacherAlbumMoreErrorEvent event) {
        // Errors are shown only while the grid is empty. A teacher whose total album size is 0
        // shows NoData instead of an error.
        if (event.teacherId == teacherId && photoAdapter.getCount() == 0) {
            errorView.setErrorType(albumModel != null && albumModel.getTotalAlbumSize() == 0
                    ? BaseErrorView.ErrorState.NoData : BaseErrorView.ErrorState.Error);
        }
    }
}
