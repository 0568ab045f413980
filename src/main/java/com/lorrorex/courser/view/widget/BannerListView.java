/*
 * A ListView that registers one scroll listener of its own in the constructor and keeps a caller's
 * scroll listener, a load-more listener and a header listener in package-private fields, where
 * code built with this view can reach them. setBanner adds a header view together with a header
 * listener that removes the header once it is off screen at rest and the caller's listener allows
 * it.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 顶部可带banner的列表：滚动停在底部时加载更多；banner可设为滚出屏幕后关闭
 */
public class BannerListView extends ListView {

    /** 加载更多 */
    public interface LoadMoreListener {
        boolean canLoadMore();

        void onLoadMore();
    }

    /** 第一行滚动时回调，visible表示第一行还在屏幕上 */
    public interface HeaderScrollListener {
        void onHeaderScroll(View header, boolean visible);

        void onHeaderScrollStop(View header, boolean visible);
    }

    /** 可关闭的banner */
    public interface BannerListListener {
        boolean isDismissable();

        void onBannerClosed();
    }

    /**
     * Set by the overridden setOnScrollListener below; it is never registered with ListView
     * itself.
     */
    OnScrollListener outerScrollListener;

    LoadMoreListener loadMoreListener;

    HeaderScrollListener headerScrollListener;

    public BannerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly because this class's own override only stores the listener and
        // registers nothing.
        super.setOnScrollListener(new BannerScrollListener(this));
    }

    /**
     * 列表自己的滚动处理之前先通知这里设置的listener
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        outerScrollListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * 在顶部加banner；滚出屏幕停下后，listener允许时关闭它
     */
    public void setBanner(final View banner, final BannerListListener listener) {
        addHeaderView(banner);
        headerScrollListener = new HeaderScrollListener() {
            @Override
            public void onHeaderScroll(View header, boolean visible) {
            }

            @Override
            public void onHeaderScrollStop(View header, boolean visible) {
                // headerScrollListener is cleared before the header is removed, so this banner is
                // closed only once.
                if (!visible && listener.isDismissable()) {
                    headerScrollListener = null;
                    removeHeaderView(banner);
                    listener.onBannerClosed();
                }
            }
        };
    }
}
