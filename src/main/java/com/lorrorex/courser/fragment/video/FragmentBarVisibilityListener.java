/*
 * Copies the player's control-bar visibility onto the fragment's title container, passing the
 * value straight through, so the title shows and hides together with the bar.
 */
package com.lorrorex.courser.fragment.video;

import com.lorrorex.courser.view.player.VideoPlayView;

/*
 * 视频播放条显示
 */
class FragmentBarVisibilityListener implements VideoPlayView.BarVisibilityListener {

    final VideoPlayFragment fragment;

    FragmentBarVisibilityListener(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBarVisibilityChanged(int visibility) {
        fragment.titleContainer.setVisibility(visibility);
    }
}
