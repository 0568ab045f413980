/*
 * Shows a shop course list. The header title comes from the "title" extra, and the back button
 * finishes. A ProductCourseListFragment is placed in content_frame with the mall id copied from
 * the intent, or -1 when the extra is absent.
 */
package com.lorrorex.courser.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.fragment.shop.ProductCourseListFragment;
import com.lorrorex.ra.R;

/**
 * 商城的课程列表界面
 */
public class ProductCourseListActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_course_list);
        ((TextView) findViewById(R.id.header_bar_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.header_bar_back_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ProductCourseListFragment fragment = new ProductCourseListFragment();
        Bundle args = new Bundle();
        args.putInt(ProductCourseListFragment.MALL_ID_KEY, getIntent().getIntExtra(ProductCourseListFragment.MALL_ID_KEY, -1));
        fragment.setArguments(args);
        // replace swaps out any fragment restored into content_frame instead of stacking a second
        // one; commitAllowingStateLoss tolerates a commit after state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
    }
}
