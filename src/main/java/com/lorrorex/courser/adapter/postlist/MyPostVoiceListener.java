/*
 * Redraws every row of the user's post list when a voice clip starts or stops playing, so each row
 * is bound again through getView.
 */
package com.lorrorex.courser.adapter.postlist;

import com.lorrorex.courser.view.coffeehouse.PostVoiceView;

/**
 * 音频播放内部结构和界面的监听
 */
class MyPostVoiceListener implements PostVoiceView.VoicePlayListener {
    final MyPostAdapter owner;

    MyPostVoiceListener(MyPostAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onVoicePlayChanged(boolean doPlay) {
        owner.notifyDataSetChanged();
    }
}
