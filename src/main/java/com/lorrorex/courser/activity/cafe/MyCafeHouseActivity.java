/*
 * Hosts three pages in a ViewPager: my posts, messages and collections. The opening page comes
 * from the tab_index extra (default 0). It is stored in the static currentTab and applied to both
 * the pager, without animation, and the title bar. The page-change and title listeners are
 * separate classes that receive the activity, so they can keep the pager and the title bar in
 * step.
 */
package com.lorrorex.courser.activity.cafe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.adapter.shared.CommonFragmentPagerAdapter;
import com.lorrorex.courser.fragment.cafe.CafeHouseNewMessageFragment;
import com.lorrorex.courser.fragment.cafe.MyPostCollectionFragment;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.shared.PageTitleBar;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的咖啡屋：我的帖子、消息、收藏三页（extra tab_index为打开的页）
 */
public class MyCafeHouseActivity extends BaseActivity {

    /** 最近打开的页 */
    static int currentTab;

    PageTitleBar pageTitleBar;

    ViewPager viewPager;

    int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cafe_house);
        ((HeadBar) findViewById(R.id.my_cafe_house_headbar)).setOnHeadBarClickListener(new MyCafeHouseHeadBarListener(this));
        pageTitleBar = (PageTitleBar) findViewById(R.id.my_cafe_house_titles);
        viewPager = (ViewPager) findViewById(R.id.my_cafe_house_pager);
        List<Fragment> pages = new ArrayList<Fragment>();
        pages.add(MyPostCollectionFragment.newInstance(MyPostCollectionFragment.MODE_POSTS));
        pages.add(new CafeHouseNewMessageFragment());
        pages.add(MyPostCollectionFragment.newInstance(MyPostCollectionFragment.MODE_COLLECT));
        // A limit of size − 1 = 2 keeps all three pages alive while swiping.
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), pages));
        viewPager.addOnPageChangeListener(new MyCafeHousePageChangeListener(this));
        pageTitleBar.setPageTitleListener(new MyCafeHousePageTitleListener(this));
        // The extra is used as given, with no range check against the three pages.
        tabIndex = getIntent().getIntExtra("tab_index", 0);
        currentTab = tabIndex;
        viewPager.setCurrentItem(tabIndex, false);
        pageTitleBar.setCurrentTab(tabIndex);
    }
}
