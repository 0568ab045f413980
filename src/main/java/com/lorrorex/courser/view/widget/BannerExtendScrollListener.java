/*
 * When a list scroll comes to rest, snaps a partly scrolled first row either fully back into view
 * or up to the bannerOffset line; if the first row is already off screen, it posts a
 * VisibleHideEvent on the default EventBus instead.
 */
package com.lorrorex.courser.view.widget;

import android.view.View;
import android.widget.AbsListView;

import com.lorrorex.courser.bean.VisibleHideEvent;

import de.greenrobot.event.EventBus;

/**
 * 滚动停止时对齐顶部Banner
 */
class BannerExtendScrollListener implements AbsListView.OnScrollListener {

    final BannerExtendListView view;

    BannerExtendScrollListener(BannerExtendListView view){
        this.view = view;
    }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            if(this.view.getFirstVisiblePosition()==0){
                View v = this.view.getChildAt(0);
                if(v!=null && v.getHeight()>0){
                    // With less than half of the first row scrolled off, getTop() is zero or
                    // negative, so scrolling by it brings the row fully back; otherwise the list
                    // scrolls until the row's bottom sits at bannerOffset. Example: height 300 and
                    // top -200 gives 200 >= 150, so it scrolls by 100 - bannerOffset.
                    if(Math.abs(v.getTop())<v.getHeight()/2){
                        this.view.smoothScrollBy(v.getTop(), 500);
                    }else{
                        this.view.smoothScrollBy((v.getTop()+v.getHeight())-this.view.bannerOffset,500);
                    }
                }
            }else{
                EventBus.getDefault().post(new VisibleHideEvent());
            }
        }
    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
