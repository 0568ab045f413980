/*
 * A BannerListView whose scrolling is handled by a BannerExtendScrollListener built with this
 * list; bannerOffset is package-visible, so that listener can read it.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 第一行是大banner的列表：滚动停下时banner要么全部露出，要么滚过去只留bannerOffset的高度
 */
public class BannerExtendListView extends BannerListView {

    /** banner滚过去后留在屏幕上的高度（像素） */
    int bannerOffset;

    public BannerExtendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new BannerExtendScrollListener(this));
    }
}
