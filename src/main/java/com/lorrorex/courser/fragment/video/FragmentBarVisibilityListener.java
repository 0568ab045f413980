package com.lorrorex.courser.fragment.video;

import com.lorrorex.courser.view.player.VideoPlayView;

/*
 * 视频播放条显示
 */
class FragmentBarVisibilityListener implements VideoPlayView.BarVisibilityListener {

    final VideoPlayFragment fragment;

    FragmentBarVisibilityListener(VideoPlayFragment videoplayfragment) {
        fragment = videoplayfragment;
    }

    @Override
    public void onBarVisibilityChanged(int i) {
        // The value is a View visibility constant, so the title container shows and hides with the
        // bar.
        fragment.titleContainer.setVisibility(i);
    }
}
