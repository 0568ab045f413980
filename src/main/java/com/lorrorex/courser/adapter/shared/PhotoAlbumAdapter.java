package com.lorrorex.courser.adapter.shared;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.ra.R;

import java.util.List;

/**
 * 待发送的图片列表：每张图可点击查看、可删除；本地路径和网络地址都可显示
 */
public class PhotoAlbumAdapter extends ListAdapterBase<List<String>> {

    /** 图片点击和删除回调 */
    public interface PhotoAlbumActionListener {
        void onPhotoClick(int position);

        void onPhotoDelete(int position);
    }

    private PhotoAlbumActionListener actionListener;

    public PhotoAlbumAdapter(Context context) {
        super(context);
    }

    public void setActionListener(PhotoAlbumActionListener listener) {
        actionListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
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
        // A recycled row is reused when given, so every view in it is re-bound on each call.
        View item = convertView != null ? convertView : View.inflate(context, R.layout.view_photo_album_item, null);
        ImageView imageView = (ImageView) item.findViewById(R.id.photo_album_item_image);
        String path = data.get(position);
        ImageRender.getInstance().setImage(imageView, path.startsWith("/") ? "file://" + path : path,
                R.drawable.pic_default_item);
        // Listeners are replaced on each bind, so a recycled row reports the position it shows
        // now. actionListener is read at click time, so a listener set later still takes effect.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onPhotoClick(position);
                }
            }
        });
        item.findViewById(R.id.photo_album_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onPhotoDelete(position);
                }
            }
        });
        return item;
    }
}
