/*
 * Single-method callback that receives the clicked View, the target to which ViewClickDispatcher
 * forwards clicks.
 */
package com.lorrorex.courser.view.widget;

import android.view.View;

/**
 *  通用的点击回调接口
 */
public interface ViewClickCallback {
    void onViewClick(View v);
}
