/*
 * On a back click, calls onBackClicked when callbacks are set, then pauses and releases the player
 * whether or not callbacks exist.
 */
package com.lorrorex.courser.fragment.video;

import android.view.View;

/*
 * 返回键的事件处理
 */
class BackClickListener implements android.view.View.OnClickListener {

    final VideoPlayFragment fragment;

    BackClickListener(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.callbacks != null) {
            fragment.callbacks.onBackClicked();
        }
        fragment.playView.pause();
        fragment.playView.release();
    }
}
