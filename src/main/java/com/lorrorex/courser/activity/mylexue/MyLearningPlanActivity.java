/*
 * Learning plan with two pages in a ViewPager: live courses at index 0 and followed courses at
 * index 1, with a PageTitleBar above. Helper listeners built on this activity link taps on the
 * title bar and swipes on the pager. The start page comes from EXTRA_TAB and is given to both the
 * pager and the title bar so they agree.
 */
package com.lorrorex.courser.activity.mylexue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.adapter.shared.CommonFragmentPagerAdapter;
import com.lorrorex.courser.fragment.mylexue.MyFocusCourserFragment;
import com.lorrorex.courser.fragment.mylexue.StudyCenterLiveCourseFragment;
import com.lorrorex.courser.view.shared.PageTitleBar;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习计划：直播课和收藏的课程两页
 */
public class MyLearningPlanActivity extends BaseActivity {

    /** 打开时显示的页：0直播课，1收藏的课程 */
    public static final String EXTRA_TAB = "tab";

    final List<Fragment> fragments = new ArrayList<Fragment>();

    int currentIndex;

    PageTitleBar pageTitleBar;

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_learning_plan);
        // The order of adding fixes the page indexes that EXTRA_TAB and currentIndex refer to.
        fragments.add(new StudyCenterLiveCourseFragment());
        fragments.add(new MyFocusCourserFragment());
        pageTitleBar = (PageTitleBar) findViewById(R.id.learning_plan_titles);
        pageTitleBar.setPageTitleListener(new LearningPlanPageListener(this));
        viewPager = (ViewPager) findViewById(R.id.learning_plan_pager);
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new LearningPlanPageChangeListener(this));
        // A missing extra gives 0, the live-course page.
        currentIndex = getIntent().getIntExtra(EXTRA_TAB, 0);
        // Passing false shows the first page without a scroll animation.
        viewPager.setCurrentItem(currentIndex, false);
        pageTitleBar.setCurrentTab(currentIndex);
    }
}
