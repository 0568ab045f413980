package com.lorrorex.courser.adapter.postlist;

import com.lorrorex.courser.view.coffeehouse.PostVoiceView;

/**
 * 音频播放内部结构和界面的监听
 */
class ClassMessageVoiceListener implements PostVoiceView.VoicePlayListener {

    /**
     * This listener redraws the ClassMessageAdapter on every play state change.
     */
    final ClassMessageAdapter owner;

    ClassMessageVoiceListener(ClassMessageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onVoicePlayChanged(boolean playing) {
        owner.notifyDataSetChanged();
    }
}
