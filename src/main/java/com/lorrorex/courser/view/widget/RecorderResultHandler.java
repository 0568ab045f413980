/*
 * Confirm-dialog listener that discards a voice recording only when Ok is pressed; every other
 * button leaves the recording untouched.
 */
package com.lorrorex.courser.view.widget;

class RecorderResultHandler implements ConfirmDialog.ConfirmListener {

    final VoiceRecorderView view;

    RecorderResultHandler(VoiceRecorderView view){
        this.view = view;
    }

    @Override public void onButtonClick(ConfirmDialog.DialogButton option) {
        switch (option) {
            case Ok:
                // The recording is reset and the view returned to Init before the recorder
                // listener is told, with recordFile, that the recording was cancelled.
                view.resetRecord();
                view.setState(VoiceRecorderView.VoiceRecorderState.Init);
                if (view.recorderListener != null) {
                    view.recorderListener.onRecordCancelled(view.recordFile);
                }
                break;
            default:
                break;
        }
    }
}
