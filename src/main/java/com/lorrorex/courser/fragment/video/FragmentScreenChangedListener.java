package com.lorrorex.courser.fragment.video;

import com.lorrorex.courser.view.player.VideoPlayView;

/*
 * 全屏的事件监听
 */
class FragmentScreenChangedListener implements VideoPlayView.ScreenChangedListener {

    final VideoPlayFragment fragment;

    FragmentScreenChangedListener(VideoPlayFragment videoplayfragment) {
        fragment = videoplayfragment;
    }

    @Override
    public void onScreenChanged(boolean flag) {
        // Fullscreen changes are forwarded only when callbacks are set; otherwise they are
        // dropped.
        if (fragment.callbacks != null) {
            fragment.callbacks.onScreenChanged(flag);
        }
    }
}
