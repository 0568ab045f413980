/*
 * Recorder callback for the post editor: a finished recording moves the fragment to Ready and a
 * cancelled one back to Init. Each change is followed by refreshVoiceState so the voice controls
 * match the new state.
 */
package com.lorrorex.courser.fragment.cafe;

import com.lorrorex.courser.view.widget.VoiceRecorderView;

/**
 * 录音回调实现类
 */
class PublishBulletinVoiceRecorderListener implements VoiceRecorderView.VoiceRecorderListener {

    final PublishBulletinFragment fragment;

    PublishBulletinVoiceRecorderListener(final PublishBulletinFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRecordFinished(final String savePath) {
        PublishBulletinFragment.setPublishState(fragment, PublishBulletinFragment.PublishState.Ready);
        fragment.refreshVoiceState();
    }

    @Override
    public void onRecordCancelled(String savePath) {
        PublishBulletinFragment.setPublishState(fragment, PublishBulletinFragment.PublishState.Init);
        fragment.refreshVoiceState();
    }

    @Override
    public void onRecordDialogDismiss() {
        // The dialog is dismissed only if it exists and is still showing, so a dialog that is
        // already gone or was never built is left alone.
        if (fragment.voiceRecordDialog != null && fragment.voiceRecordDialog.isShowing())
            fragment.voiceRecordDialog.dismiss();
    }
}
