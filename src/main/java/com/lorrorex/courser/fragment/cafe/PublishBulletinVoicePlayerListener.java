/*
 * Playback callback for the post editor's voice clip that returns the fragment to PlayFinish when
 * playback ends, whether it completes or fails.
 */
package com.lorrorex.courser.fragment.cafe;

import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.util.VoicePlayerUtils;
import com.lorrorex.ra.R;

/**
 * 播放回调
 */
class PublishBulletinVoicePlayerListener implements VoicePlayerUtils.VoicePlayerListener {

    final PublishBulletinFragment fragment;

    PublishBulletinVoicePlayerListener(PublishBulletinFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onVoicePlayerCompleted() {
        PublishBulletinFragment.setPublishState(fragment, PublishBulletinFragment.PublishState.PlayFinish);
    }

    @Override
    public void onVoicePlayerError(int what) {
        // On error, a voice_recorder_play_error toast is shown first, then the same PlayFinish
        // state is set as on normal completion.
        fragment.showToast(R.string.voice_recorder_play_error, ToastManager.TOAST_TYPE.ERROR);
        PublishBulletinFragment.setPublishState(fragment, PublishBulletinFragment.PublishState.PlayFinish);
    }
}
