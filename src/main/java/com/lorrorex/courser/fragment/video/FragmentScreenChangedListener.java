/*
 * Forwards the player's fullscreen changes to the fragment's PlayerCallbacks; with no callbacks
 * set the change is dropped. This listener changes no views itself.
 */
package com.lorrorex.courser.fragment.video;

import com.lorrorex.courser.view.player.VideoPlayView;

/*
 * 全屏的事件监听
 */
class FragmentScreenChangedListener implements VideoPlayView.ScreenChangedListener {

    final VideoPlayFragment fragment;

    FragmentScreenChangedListener(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScreenChanged(boolean isFullscreen) {
        if (fragment.callbacks != null) {
            fragment.callbacks.onScreenChanged(isFullscreen);
        }
    }
}
