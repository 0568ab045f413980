/*
 * Updates the input box as the voice recorder reports. A finished recording shows the playback and
 * delete controls, hides the record control and sets the publish state to Ready. A cancelled one
 * reverses these, returns to Init and tells the box the voice was cleared. Dismissing the record
 * dialog logs an analytics event and closes the dialog if it is showing.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.text.TextUtils;
import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.fragment.cafe.PublishBulletinFragment;
import com.lorrorex.courser.view.widget.VoiceRecorderView;

/**
 * 描述: 语音录制回调
 **/
class VoiceRecorderCallback implements VoiceRecorderView.VoiceRecorderListener
{
    private final PostInputBoxView inputBox;

    /** 构造方法 **/
    VoiceRecorderCallback (PostInputBoxView inputBox)
    {
        this.inputBox = inputBox;
    }

    @Override
    public void onRecordFinished (String audioFilePath)
    {
        inputBox.voicePlayView.setVisibility(View.VISIBLE);
        inputBox.voiceDeleteView.setVisibility(View.VISIBLE);

        // A finished recording enables the send button only in voice input mode.
        if (inputBox.inputMode == PostInputBoxView.MODE_VOICE) {
            inputBox.sendButton.setEnabled(true);
        }

        inputBox.voiceRecordView.setVisibility(View.GONE);
        // Ready is set only after the controls have been swapped, so the box sees the new controls
        // when its state changes.
        inputBox.setPublishState(PublishBulletinFragment.PublishState.Ready);
    }

    @Override
    public void onRecordCancelled (String audioFilePath)
    {
        inputBox.voicePlayView.setVisibility(View.GONE);
        inputBox.voiceDeleteView.setVisibility(View.GONE);

        // After a recording is cleared, send stays enabled if text remains. It is disabled only in
        // voice input mode with empty text.
        if (inputBox.inputMode == PostInputBoxView.MODE_VOICE && TextUtils.isEmpty(inputBox.inputEdit.getText().toString())) {
            inputBox.sendButton.setEnabled(false);
        }

        // The record control reappears so a new recording can be started.
        inputBox.voiceRecordView.setVisibility(View.VISIBLE);
        inputBox.setPublishState(PublishBulletinFragment.PublishState.Init);
        // onVoiceCleared runs last, after the controls and publish state have been reset.
        inputBox.onVoiceCleared();
    }

    @Override
    public void onRecordDialogDismiss ()
    {
        // The event is logged only when the dialog was actually showing, so a dismiss callback for
        // a closed dialog is not counted.
        if (inputBox.voiceDialog != null && inputBox.voiceDialog.isShowing()) {
            CourserApplication.getAnalytics().onEvent("VoiceReplyFinish");
            inputBox.voiceDialog.dismiss();
        }
    }
}
