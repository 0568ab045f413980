/*
 * Runs after a voice clip is available locally. It tags the view with the file path so later taps
 * can recognise playback, hides the progress view, and starts playing that file.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

class VoiceTagTask implements Runnable {

	final PostVoiceView voiceView;
	
	VoiceTagTask (PostVoiceView view) {
		voiceView = view;
	}
	
	@Override
	public void run() {
		voiceView.tagView.setTag(voiceView.voiceData.localFilePath);
		voiceView.progressView.setVisibility(View.GONE);
		voiceView.startPlayback(voiceView.voiceData.localFilePath);
		
	}

}
