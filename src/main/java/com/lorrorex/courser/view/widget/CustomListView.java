/*
 * ListView with a hidden pull-down header and an optional loading footer. Touches drive a
 * four-value state: onPull maps finger distance to DONE, PULL_TO_REFRESH or RELEASE_TO_REFRESH,
 * changeHeaderViewByState updates the header for each state, and releasing in RELEASE_TO_REFRESH
 * posts a task built with this list. The caller ends a refresh with onRefreshComplete and ends a
 * page with setHas. Scroll callbacks call onLoadMore once the last row is visible, and loadingMore
 * blocks repeats.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorex.ra.R;

/**
 * 下拉刷新、滑到底部自动加载更多的ListView
 */
public class CustomListView extends ListView {

    /** 加载更多 */
    public interface ListLoadMoreListener {
        boolean hasMoreData();

        void onLoadMore();
    }

    /** 下拉刷新 */
    public interface ListRefreshListener {
        void onRefresh(CustomListView listView);
    }

    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    /**
     * Package-visible, unlike the other states, as are state, headerView, headerHeight,
     * refreshHeader, onRefresh and changeHeaderViewByState.
     */
    static final int REFRESHING = 3;

    /** 手指移动距离与头部露出高度之比 */
    private static final int PULL_RATIO = 3;

    View headerView;

    int headerHeight;

    /** 刷新时头部图标的转圈动画 */
    Animation refreshHeader;

    int state = DONE;

    private final ImageView headerIcon;

    private final TextView headerText;

    private View footerText;

    private String pullLabel;

    private String refreshingLabel;

    private ListRefreshListener refreshListener;

    private ListLoadMoreListener loadMoreListener;

    /**
     * Set when onLoadMore is called and cleared only by setHas or onRefreshComplete.
     */
    private boolean loadingMore;

    /**
     * Y position where the pull began, in view coordinates.
     */
    private int startY;

    /**
     * True once the gesture has been seen with the first row visible; only then does finger
     * movement pull the header.
     */
    private boolean recorded;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);

        headerView = LayoutInflater.from(context).inflate(R.layout.view_custom_listview_header, this, false);
        headerIcon = (ImageView) headerView.findViewById(R.id.view_custom_listview_header_icon);
        headerText = (TextView) headerView.findViewById(R.id.view_custom_listview_header_text);
        // Measured without constraints before layout, to learn the header's natural height.
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        // A top padding of minus its own height hides the header; onPull and the REFRESHING state
        // change this padding.
        headerView.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(headerView, null, false);

        // Spins about its centre, one turn every 800 ms, forever, at constant speed.
        refreshHeader = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshHeader.setDuration(800);
        refreshHeader.setRepeatCount(Animation.INFINITE);
        refreshHeader.setInterpolator(new LinearInterpolator());
    }

    public void setOnRefreshListener(ListRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * 设置后在列表底部加“加载中”的footer
     */
    public void setOnLoadMoreListener(ListLoadMoreListener listener) {
        loadMoreListener = listener;
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_listview_footer, this, false);
        footerText = footer.findViewById(R.id.view_custom_listview_footer_text);
        // Not selectable; its text view is what setHas shows or hides.
        addFooterView(footer, null, false);
    }

    /**
     * 下拉时和刷新中显示的文字
     */
    public void setRefreshLabels(String pullLabel, String refreshingLabel) {
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
    }

    /**
     * 一页加载结束，has为1表示还有更多
     */
    public void setHas(int has) {
        loadingMore = false;
        if (footerText != null) {
            // Only 1 shows the footer; 0 or any other value hides it.
            footerText.setVisibility(has == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 刷新结束，收起头部
     */
    public void onRefreshComplete() {
        // Also releases the load-more guard.
        loadingMore = false;
        state = DONE;
        changeHeaderViewByState();
    }

    void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    void changeHeaderViewByState() {
        switch (state) {
            case PULL_TO_REFRESH:
                headerText.setText(pullLabel);
                break;
            case RELEASE_TO_REFRESH:
                headerText.setText(R.string.pull_to_refresh_release_label);
                break;
            case REFRESHING:
                // Zero padding shows the whole header while the refresh runs.
                headerView.setPadding(0, 0, 0, 0);
                headerText.setText(refreshingLabel);
                headerIcon.startAnimation(refreshHeader);
                break;
            default:
                headerIcon.clearAnimation();
                // Stops the spin and leaves the header reset to a posted task instead of doing it
                // inline.
                post(new ResetPaddingTask(this));
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pull tracking is off without a refresh listener and during a refresh, but every event
        // still goes on to ListView, so normal scrolling works.
        if (refreshListener != null && state != REFRESHING) {
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // If the gesture starts below the top, recording begins on the first move that
                    // finds the first row visible, and startY is taken from that move.
                    recorded = getFirstVisiblePosition() == 0;
                    startY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!recorded && getFirstVisiblePosition() == 0) {
                        recorded = true;
                        startY = y;
                    }
                    if (recorded) {
                        // Finger travel is divided by 3 and truncated: 150 px down gives 50.
                        onPull((y - startY) / PULL_RATIO);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    recorded = false;
                    // Releasing past the threshold starts the refresh on a posted task; releasing
                    // short of it returns to DONE and hides the header.
                    if (state == RELEASE_TO_REFRESH) {
                        post(new RefreshListTask(this));
                    } else if (state == PULL_TO_REFRESH) {
                        state = DONE;
                        changeHeaderViewByState();
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void onPull(int distance) {
        // With headerHeight 60, distance 50 gives PULL_TO_REFRESH and top padding -10, distance 70
        // gives RELEASE_TO_REFRESH and padding +10, and zero or upward movement gives DONE.
        int newState = distance <= 0 ? DONE : (distance >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
        // Header text and animation change only when the state changes, not on every move.
        if (newState != state) {
            state = newState;
            changeHeaderViewByState();
        }
        if (state != DONE) {
            // Pins the list to its first row, the header, while it is being pulled.
            setSelection(0);
            headerView.setPadding(0, distance - headerHeight, 0, 0);
        }
    }

    /**
     * 列表滚动或重新布局时都会调用，footer露出且还有数据时加载下一页
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // getCount includes the header and any footer, so the load fires when the last row, the
        // footer if one was added, is visible; loadingMore makes it fire once per page.
        if (loadMoreListener != null && !loadingMore && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1 && loadMoreListener.hasMoreData()) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }
}
