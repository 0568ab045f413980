/*
 * Stacks two children in a frame, with index 0 as the content and index 1 as the drawer, and the
 * drawer's visibility alone records whether it is open. openDrawer shows the drawer and slides it
 * in from its own right edge, while closeDrawer hides it at once with no animation. Each of them
 * fires the listener only when the state actually changes, so repeated calls do nothing.
 */
package com.lorrorex.courser.view.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 带抽屉的布局：第一个子视图是内容，第二个是抽屉，打开时从右侧滑入盖住内容
 */
public class CustomDrawerLayout extends FrameLayout {

    /** 抽屉打开、关闭回调 */
    public interface DrawerListener {
        void onDrawerOpened();

        void onDrawerClosed();
    }

    /**
     * Optional; while it is null, opening and closing happen without any callback.
     */
    private DrawerListener drawerListener;

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires at least two children in the layout. Hiding the drawer here makes isDrawerOpen
        // report closed until openDrawer is first called.
        getChildAt(1).setVisibility(View.GONE);
    }

    public void setDrawerListener(DrawerListener listener) {
        drawerListener = listener;
    }

    public boolean isDrawerOpen() {
        return getChildAt(1).getVisibility() == View.VISIBLE;
    }

    public void openDrawer() {
        if (!isDrawerOpen()) {
            View drawer = getChildAt(1);
            drawer.setVisibility(View.VISIBLE);
            // The x offset starts at one full drawer width to the right (fraction 1 of itself) and
            // ends at the laid-out position, and y stays at 0.
            Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            slideIn.setDuration(250);
            drawer.startAnimation(slideIn);
            if (drawerListener != null) {
                drawerListener.onDrawerOpened();
            }
        }
    }

    public void closeDrawer() {
        if (isDrawerOpen()) {
            getChildAt(1).setVisibility(View.GONE);
            if (drawerListener != null) {
                drawerListener.onDrawerClosed();
            }
        }
    }
}
