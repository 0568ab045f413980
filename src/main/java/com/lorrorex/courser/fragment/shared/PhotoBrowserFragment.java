/*
 * Image browser that builds one ImageBrowserView per PhotoItem from the host intent and pages
 * through them with ViewsPagerAdapter, keeping imageList in the same order as imageViews. Each
 * image shows either its full picture or a thumbnail first, with a click listener to switch to the
 * original. showPage keeps currentIndex, imageUri and the page title in step with the selected
 * page. Touches, head bar clicks and save results are handled by helper objects that receive this
 * fragment. Save results arrive by EventBus between onActivityCreated and onDestroyView.
 */
package com.lorrorex.courser.fragment.shared;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.DownLoadImgFileEvent;
import com.lorrorex.courser.model.contact.ImageInfo;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.widget.ImageBrowserView;
import com.lorrorex.courser.view.widget.albumphotopicker.PhotoItem;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 看帖子、聊天里的图片：左右翻页，有缩略图时先显示缩略图、可点“查看原图”；单击显示/隐藏标题栏，长按保存到手机。
 * 图片来自宿主界面的photolist（PhotoItem）、可选的previewlist（缩略图地址）和photoindex。
 */
public class PhotoBrowserFragment extends BaseFragment {

    /** 一组View的翻页适配器 */
    static class ViewsPagerAdapter extends PagerAdapter {

        private List<View> views = new ArrayList<View>();

        void setViews(List<View> views) {
            // Copies the list so later changes to the caller's list do not alter the pages.
            this.views = new ArrayList<View>(views);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged.
            return POSITION_NONE;
        }
    }

    /**
     * Index i here matches page i and imageViews entry i.
     */
    List<ImageInfo> imageList;

    final List<View> imageViews = new ArrayList<View>();

    final ViewsPagerAdapter pagerAdapter = new ViewsPagerAdapter();

    PhotoTouchListener photoTouchListener;

    ViewPager viewPager;

    HeadBar topBar;

    int currentIndex;

    /** 长按保存的图片 */
    Uri imageUri;

    float downX;

    float downY;

    float upX;

    int touchMode;

    boolean isLongPress;

    boolean isDialogShown;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_photo_browser, container, false);
        topBar = (HeadBar) root.findViewById(R.id.image_browser_topbar);
        topBar.setOnHeadBarClickListener(new PhotoHeadBarListener(this));
        viewPager = (ViewPager) root.findViewById(R.id.image_browser_pager);
        photoTouchListener = new PhotoTouchListener(this);
        // The intent must carry photolist; its order sets the page order.
        List<PhotoItem> photos = (List<PhotoItem>) hostActivity.getIntent().getSerializableExtra("photolist");
        List<String> previews = hostActivity.getIntent().getStringArrayListExtra("previewlist");
        imageList = new ArrayList<ImageInfo>();
        for (int i = 0; i < photos.size(); i++) {
            ImageInfo image = new ImageInfo();
            String path = photos.get(i).imagePath;
            image.url = path.startsWith("/") ? "file://" + path : path;
            // previewlist is optional and may be shorter than photolist; a missing entry means no
            // thumbnail for that image.
            String preview = previews == null || i >= previews.size() ? null : previews.get(i);
            ImageBrowserView view;
            // With no thumbnail, or one equal to the raw path, the full image loads directly.
            if (preview == null || preview.equals(path)) {
                view = new ImageBrowserView(hostActivity, image.url, true, 0);
                view.loadImage(image.url);
            } else {
                // Otherwise the thumbnail loads first and ViewOriginalImageListener handles the
                // click that opens the original.
                image.thumbnail = new ImageInfo();
                image.thumbnail.url = preview;
                view = new ImageBrowserView(hostActivity, preview, false, 0);
                view.setOnImageClickListener(new ViewOriginalImageListener(this));
                view.loadImage(preview);
            }
            view.setmOnTouchListener(photoTouchListener);
            imageList.add(image);
            imageViews.add(view);
        }
        pagerAdapter.setViews(imageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // When the index equals the pager's current item no page-change callback fires, so
        // showPage is called directly as well.
        int index = hostActivity.getIntent().getIntExtra("photoindex", 0);
        viewPager.setCurrentItem(index, false);
        showPage(index);
        return root;
    }

    /**
     * 当前页：标题显示页码，长按保存这张的原图
     */
    private void showPage(int position) {
        currentIndex = position;
        // Uses the full image's url even while a thumbnail is displayed, so a long press saves the
        // original.
        imageUri = Uri.parse(imageList.get(position).url);
        // E.g. position 2 of 5 images gives the title "3/5".
        topBar.setTitle((position + 1) + "/" + imageList.size());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 单击：显示或隐藏标题栏
     */
    void onSingleTap() {
        topBar.setVisibility(topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 按下到现在不超过25像素的移动、且超过longPressTime毫秒算长按
     */
    boolean isLongPressed(float lastX, float lastY, float thisX, float thisY, long downTime, long eventTime, int longPressTime) {
        // Each axis is checked on its own: down at (100,100), now at (120,90), 600 ms later with
        // longPressTime 500 gives 20 <= 25, 10 <= 25 and 600 >= 500, so true.
        return Math.abs(thisX - lastX) <= 25 && Math.abs(thisY - lastY) <= 25 && eventTime - downTime >= longPressTime;
    }

    /** 保存图片的结果（在保存线程里发出） */
    public void onEvent(DownLoadImgFileEvent event) {
        // The event is posted on the saving thread, so the UI work is moved to the main handler.
        CourserApplication.getMainHandler().post(new ImageSaveResultTask(this, event));
    }
}
