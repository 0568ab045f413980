/*
 * Wraps a grid of picked photos and an add button. The caller supplies the grid's adapter, listens
 * for add clicks, and calls refresh after changing the photo list so the grid shows the new
 * contents.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrorex.courser.adapter.shared.PhotoAlbumAdapter;
import com.lorrorex.ra.R;

/**
 * 添加图片控件：已选图片的宫格和一个添加按钮
 */
public class AddPhotoAlbumView extends FrameLayout {

    /** 添加按钮的回调 */
    public interface AlbumViewListener {
        void onAddClick();
    }

    /**
     * Grid taken from the inflated layout; setAdapter and refresh pass straight through to it.
     */
    private final CustomAutoFitGridView gridView;

    /**
     * Optional; add clicks are ignored while it is null.
     */
    private AlbumViewListener listener;

    public AddPhotoAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_add_photo_album, this);
        gridView = (CustomAutoFitGridView) findViewById(R.id.add_photo_album_grid);
        findViewById(R.id.add_photo_album_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddClick();
                }
            }
        });
    }

    public void setAdapter(PhotoAlbumAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    public void setOnItemActionListener(AlbumViewListener albumViewListener) {
        listener = albumViewListener;
    }

    /**
     * 图片列表变化后重新显示
     */
    public void refresh() {
        gridView.refresh();
    }
}
