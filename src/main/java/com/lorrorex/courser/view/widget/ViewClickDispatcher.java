/*
 * Click listener that passes each click on to a ViewClickCallback without handling it itself.
 */
package com.lorrorex.courser.view.widget;

import android.view.View;

/**
 *  普通视图点击事件的转发类
 */
class ViewClickDispatcher implements View.OnClickListener{

    final TwoTextViewWithArrowUseAttrs view;
    final ViewClickCallback callback;

    ViewClickDispatcher(TwoTextViewWithArrowUseAttrs view,ViewClickCallback callback){
        this.view = view;
        this.callback = callback;
    }

    @Override public void onClick(View v) {
        // The callback is called unconditionally, so it must be non-null when this listener is
        // constructed.
        callback.onViewClick(v);
    }
}
