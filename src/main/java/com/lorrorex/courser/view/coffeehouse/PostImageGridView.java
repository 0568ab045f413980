/*
 * Shows a post's images in a fixed-size layout: a single image gets one large cropped view, and
 * two or more go into a three-column grid fed by the inner adapter. setData decides which child is
 * visible, caps the cell count unless in detail mode, and sizes the grid height from the row
 * count. The adapter reads the same images list and cellCount fields, so setData must run before
 * the grid is laid out. The two URL list methods give full and thumbnail URLs for every image in
 * list order, whatever the cell cap.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.ImageInfo;
import com.lorrorex.courser.util.DisplayUtils;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.ra.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子图片：一张时大图显示，多张时九宫格（列表里超过9张时第9格是“更多”）。点图打开图片浏览
 */
public class PostImageGridView extends FrameLayout {

    /**
     * Cap on grid cells outside detail mode; when there are more images, the last of these cells
     * becomes the "more" cell.
     */
    private static final int MAX_CELLS = 9;

    /**
     * Side of one grid cell in dp; the single image uses twice this and the grid width and height
     * are built from it.
     */
    private static final int CELL_DP = 96;

    /**
     * Used only when there is exactly one image; its click listener receives this view.
     */
    final ImageView singleImageView;

    /**
     * Holds cellCount, which setData writes before calling notifyDataSetChanged.
     */
    final ImageAdapter imageAdapter = new ImageAdapter();

    private final GridView gridView;

    /** 点“更多”格时调用 */
    OnClickListener moreClickListener;

    /**
     * Shared with the adapter and the URL methods; null is treated as no images by setData.
     */
    private List<ImageInfo> images;

    public PostImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted to pixels once so the single image, column width and grid width all use the
        // same cell size.
        int cell = DisplayUtils.dpToPx(context, CELL_DP);
        singleImageView = new ImageView(context);
        singleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        singleImageView.setOnClickListener(new PostImageClickListener(this));
        // Twice the cell size, e.g. 192dp square for the 96dp cell.
        addView(singleImageView, new LayoutParams(cell * 2, cell * 2));
        gridView = new GridView(context);
        gridView.setNumColumns(3);
        gridView.setColumnWidth(cell);
        gridView.setVerticalSpacing(DisplayUtils.dpToPx(context, 4));
        gridView.setHorizontalSpacing(DisplayUtils.dpToPx(context, 4));
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new PostImageItemClickListener(this));
        // Three columns plus 8dp for the two 4dp gaps between them, e.g. 3 × 96 + 8 = 296dp wide.
        addView(gridView, new LayoutParams(cell * 3 + DisplayUtils.dpToPx(context, 8), LayoutParams.WRAP_CONTENT));
    }

    /**
     * detail为true时显示全部图片
     */
    public void setData(List<ImageInfo> images, boolean detail, OnClickListener moreListener) {
        this.images = images;
        moreClickListener = moreListener;
        // A null list counts as zero, which hides the whole view.
        int count = images == null ? 0 : images.size();
        setVisibility(count == 0 ? GONE : VISIBLE);
        singleImageView.setVisibility(count == 1 ? VISIBLE : GONE);
        gridView.setVisibility(count > 1 ? VISIBLE : GONE);
        if (count == 1) {
            // The single image loads the thumbnail when one exists, else the full URL.
            ImageLoader.getInstance().displayImage(thumbnail(images.get(0)), singleImageView, new PostImageLoadingListener(this));
        }
        // Outside detail mode 12 images give 9 cells, and the ninth becomes the "more" cell; in
        // detail mode or with 9 or fewer images every image gets a cell.
        imageAdapter.cellCount = detail || count <= MAX_CELLS ? count : MAX_CELLS;
        imageAdapter.notifyDataSetChanged();
        // Ceiling division by three columns: 9 cells give 3 rows, 4 give 2, 0 give 0.
        int rows = (imageAdapter.cellCount + 2) / 3;
        // Each row is one cell plus the 4dp vertical gap, e.g. 3 rows give 3 × 100dp. The layout
        // params exist because the constructor added the grid with them.
        gridView.getLayoutParams().height = rows * DisplayUtils.dpToPx(getContext(), CELL_DP + 4);
    }

    private static String thumbnail(ImageInfo image) {
        // Falls back to the full image URL when there is no thumbnail object or its URL is null.
        return image.thumbnail != null && image.thumbnail.url != null ? image.thumbnail.url : image.url;
    }

    /**
     * Full-size URLs for every image in list order, so index i matches index i of
     * getPreviewURLImg.
     */
    List<String> getPhotoURLStrs() {
        List<String> urls = new ArrayList<String>();
        for (ImageInfo image : images) {
            urls.add(image.url);
        }
        return urls;
    }

    /**
     * Thumbnail URLs, each falling back to the full URL, in the same order as getPhotoURLStrs.
     */
    List<String> getPreviewURLImg() {
        List<String> urls = new ArrayList<String>();
        for (ImageInfo image : images) {
            urls.add(thumbnail(image));
        }
        return urls;
    }

    /**
     * 九宫格的格子；格子不够放下全部图片时最后一格是“更多”，其item为null
     */
    class ImageAdapter extends BaseAdapter {

        /**
         * Number of cells the grid shows; set by setData and at most the size of images.
         */
        int cellCount;

        /**
         * True only when cells were capped below the image count, e.g. 9 cells for 12 images.
         */
        private boolean hasMore() {
            return cellCount < images.size();
        }

        int getImageIndex(int position) {
            // Returns -1 for the last cell when images were cut off, so 12 images with 9 cells
            // make position 8 the "more" cell; every other position maps to the same image index.
            return hasMore() && position == cellCount - 1 ? -1 : position;
        }

        @Override
        public int getCount() {
            return cellCount;
        }

        @Override
        public Object getItem(int position) {
            int index = getImageIndex(position);
            // The "more" cell has a null item.
            return index < 0 ? null : images.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = DisplayUtils.dpToPx(parent.getContext(), CELL_DP);
            // The "more" cell is a new TextView each time and shows the total image count, not the
            // hidden count.
            if (getImageIndex(position) < 0) {
                TextView more = new TextView(parent.getContext());
                more.setLayoutParams(new AbsListView.LayoutParams(size, size));
                more.setGravity(Gravity.CENTER);
                more.setBackgroundResource(R.color.coffeehouse_more_bg);
                more.setText(getResources().getString(R.string.coffeehouse_more_images, images.size()));
                return more;
            }
            // A recycled view is reused only if it is an ImageView, so a recycled "more" TextView
            // is never bound as an image.
            ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Here position equals the image index, since the "more" case returned above.
            ImageRender.getInstance().setImage(cell, thumbnail(images.get(position)), R.drawable.pic_default_item);
            return cell;
        }
    }
}
