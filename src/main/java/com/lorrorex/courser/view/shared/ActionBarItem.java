/*
 * A TextView used as an action-bar button with no behavior of its own; it also declares the
 * callback interface that action-bar handlers implement.
 */
package com.lorrorex.courser.view.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 操作栏上的一个按钮（图标在上、文字在下），选中状态表示已收藏
 */
public class ActionBarItem extends TextView {

    /** 操作栏按钮的回调 */
    public interface ActionBarItemCallback {
        void onShareClick();

        void onCollectClick();

        void onDownloadClick();
    }

    public ActionBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
