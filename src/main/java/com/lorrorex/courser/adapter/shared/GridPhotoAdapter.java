/*
 * Shows images in a grid, one per cell, and reports a tapped cell's position to an optional
 * listener.
 */
package com.lorrorex.courser.adapter.shared;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.ra.R;

import java.util.List;

/**
 * 图片宫格：每格一张图，点击回调位置
 */
public class GridPhotoAdapter extends ListAdapterBase<List<String>> {

    /** 图片点击回调 */
    public interface GridPhotoItemListener {
        void onItemClick(int position);
    }

    /**
     * Optional; taps are ignored while it is null.
     */
    private GridPhotoItemListener itemListener;

    public GridPhotoAdapter(Context context) {
        super(context);
    }

    public void setItemListener(GridPhotoItemListener listener) {
        itemListener = listener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView != null ? (ImageView) convertView
                : (ImageView) View.inflate(context, R.layout.view_grid_photo_item, null);
        // Each entry is passed as it stands as the image location, with a default picture as the
        // placeholder.
        ImageRender.getInstance().setImage(imageView, data.get(position), R.drawable.pic_default_item);
        // Set again on every bind because the handler captures this cell's position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
            }
        });
        return imageView;
    }
}
