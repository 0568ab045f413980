/*
 * Voice-player listener that ends playback in VoiceRecorderView: completion and error both set the
 * state to PlayFinish and then call stopPlay, and an error first shows a centred error toast.
 */
package com.lorrorex.courser.view.widget;

import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.util.VoicePlayerUtils;
import com.lorrorex.ra.R;

class VoicePlayerCallback implements VoicePlayerUtils.VoicePlayerListener {
    final VoiceRecorderView view;

    VoicePlayerCallback(VoiceRecorderView view){
        this.view = view;
    }

    @Override public void onVoicePlayerCompleted() {
        // The state is set before stopPlay is called, in both callbacks.
        view.setState(VoiceRecorderView.VoiceRecorderState.PlayFinish);
        view.stopPlay();
    }

    @Override public void onVoicePlayerError(int errcode) {
        ToastManager.getInstance().showToastCenter(view.getContext(),
                R.string.voice_recorder_play_error, ToastManager.TOAST_TYPE.ERROR);
        view.setState(VoiceRecorderView.VoiceRecorderState.PlayFinish);
        view.stopPlay();
    }
}
