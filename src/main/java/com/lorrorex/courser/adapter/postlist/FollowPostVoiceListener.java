/*
 * Redraws every row of the follow feed whenever a post's voice playback state changes, so each
 * card is bound again.
 */
package com.lorrorex.courser.adapter.postlist;

import com.lorrorex.courser.view.coffeehouse.PostVoiceView;

/**
 * 音频播放内部结构和界面的监听
 */
class FollowPostVoiceListener implements PostVoiceView.VoicePlayListener {
    final FollowPostAdapter owner;

    FollowPostVoiceListener(FollowPostAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onVoicePlayChanged(boolean doPlay) {
        owner.notifyDataSetChanged();
    }
}
