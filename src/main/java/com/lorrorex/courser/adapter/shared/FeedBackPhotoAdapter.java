/*
 * Shows feedback screenshots in a grid, each with a delete button, plus an add cell at the end
 * while there is room. Clicks are passed to PhotoAdapterListener with the cell's position, and the
 * caller changes the paths list.
 */
package com.lorrorex.courser.adapter.shared;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.ra.R;

import java.util.List;

/**
 * 反馈截图的宫格：每张图可点开、可删除，不满maxCount张时最后一格是添加
 */
public class FeedBackPhotoAdapter extends BaseAdapter {

    /** 图片点击、删除和添加格的回调 */
    public interface PhotoAdapterListener {
        void onPhotoClicked(int index);

        void onPhotoDeleted(int position);

        void onAddPhotoClicked(int position);
    }

    private final Context context;

    private final List<String> paths;

    private final int maxCount;

    private final PhotoAdapterListener listener;

    public FeedBackPhotoAdapter(Context context, List<String> paths, int maxCount, PhotoAdapterListener listener) {
        this.context = context;
        this.paths = paths;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The add cell only fits under maxCount: with maxCount 4, two paths give three cells, the
        // last being add, and four paths give four cells with no add cell.
        return Math.min(paths.size() + 1, maxCount);
    }

    @Override
    public Object getItem(int position) {
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View item = convertView != null ? convertView : View.inflate(context, R.layout.view_photo_album_item, null);
        ImageView image = (ImageView) item.findViewById(R.id.photo_album_item_image);
        View delete = item.findViewById(R.id.photo_album_item_delete);
        // Any cell at or past the end of paths is the add cell.
        final boolean add = position >= paths.size();
        if (add) {
            image.setImageResource(R.drawable.btn_grey_stroke);
        } else {
            ImageRender.getInstance().setImage(image, "file://" + paths.get(position), R.drawable.pic_default_item);
        }
        // The add cell has no delete button.
        delete.setVisibility(add ? View.GONE : View.VISIBLE);
        // Click handlers are set again on every bind because they capture this position and
        // whether the cell adds.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (add) {
                    listener.onAddPhotoClicked(position);
                } else {
                    listener.onPhotoClicked(position);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhotoDeleted(position);
            }
        });
        return item;
    }
}
