/*
 * Shows a full-screen pager of local photos. Unless the intent's browsermode extra is 2, the
 * activity only hosts PhotoBrowserFragment and none of the pager code runs. In edit mode it copies
 * the photolist extra into its own list and pages through it with a ViewPager. The head bar title
 * shows position/count, and the right head bar action deletes the current photo. On back it
 * returns the remaining list as the photolist result with RESULT_OK.
 */
package com.lorrorex.courser.activity.albumphotopicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.fragment.shared.PhotoBrowserFragment;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.widget.albumphotopicker.PhotoItem;
import com.lorrorex.ra.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看已选的本地图片，左右翻页；编辑模式（browsermode 2）下可删除当前图片，返回时把剩下的图片
 * 列表（photolist）作为结果带回
 */
public class PhotoBrowserActivity extends BaseActivity {

    private static final int MODE_EDIT = 2;

    private List<PhotoItem> photos;

    private ViewPager viewPager;

    private HeadBar headBar;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("browsermode", 0) != MODE_EDIT) {
            // 只看不改（帖子、聊天的图片）：查看原图、保存由PhotoBrowserFragment做
            setContentView(R.layout.activity_fragment_wrapper_layout);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new PhotoBrowserFragment()).commit();
            return;
        }
        setContentView(R.layout.activity_photo_browser);
        // Wraps the extra in a new ArrayList so removals work on a list this activity owns; a
        // missing extra makes this constructor throw.
        photos = new ArrayList<PhotoItem>((List<PhotoItem>) getIntent().getSerializableExtra("photolist"));
        headBar = (HeadBar) findViewById(R.id.photo_browser_headbar);
        if (getIntent().getIntExtra("browsermode", 0) != MODE_EDIT) {
            headBar.getRightTextView().setVisibility(View.GONE);
        }
        // The right action deletes; any other head bar action returns the list just as the back
        // key does.
        headBar.setOnHeadBarClickListener(new HeadBar.HeadBarListener() {
            @Override
            public void onAction(HeadBar.HeadBarAction action) {
                if (action == HeadBar.HeadBarAction.Right) {
                    deleteCurrent();
                } else {
                    onBackPressed();
                }
            }
        });
        viewPager = (ViewPager) findViewById(R.id.photo_browser_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                String path = photos.get(position).imagePath;
                ImageRender.getInstance().setImage(imageView, path.startsWith("/") ? "file://" + path : path,
                        R.drawable.pic_default_item);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so after a
            // deletion the pages match the shortened list.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // The starting page comes from photoindex, default 0; updateTitle is also called directly
        // so the title is set even when no page-change callback arrives.
        viewPager.setCurrentItem(getIntent().getIntExtra("photoindex", 0));
        updateTitle();
    }

    private void updateTitle() {
        // Shown 1-based: on the third of five photos the title reads 3/5.
        headBar.setTitle((viewPager.getCurrentItem() + 1) + "/" + photos.size());
    }

    /**
     * 删除当前图片，删完时直接返回
     */
    private void deleteCurrent() {
        // An empty list ends the screen at once with an empty result. Otherwise the pager keeps
        // the same index, which now shows the next photo, or the new last one if the last photo
        // was removed.
        photos.remove(viewPager.getCurrentItem());
        if (photos.isEmpty()) {
            onBackPressed();
            return;
        }
        viewPager.getAdapter().notifyDataSetChanged();
        updateTitle();
    }

    @Override
    public void onBackPressed() {
        // Returns the list as it stands after any deletions; the caller reads it from the
        // photolist extra.
        setResult(RESULT_OK, new Intent().putExtra("photolist", (Serializable) photos));
        finish();
    }
}
