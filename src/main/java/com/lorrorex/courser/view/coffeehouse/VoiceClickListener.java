/*
 * Plays a post's voice clip on tap. If the clip is already playing it stops it; if a cached local
 * file exists it plays that file. Otherwise it shows progress and starts MyDownloadService to
 * fetch the clip into the audio folder, registering the voice view on EventBus to hear about the
 * result.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Intent;
import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.chat.ChatManager;
import com.lorrorex.courser.service.MyDownloadService;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import org.apache.http.util.TextUtils;

/** 点击事件 **/
class VoiceClickListener implements View.OnClickListener {

	final PostVoiceView voiceView;
	
	VoiceClickListener(PostVoiceView view) {
		voiceView = view;
	}

	@Override
	public void onClick(View v) {
		CourserApplication.getAnalytics().onEvent("KeyboardVoice");
		// The analytics event is logged even when the tap is then ignored because there is no
		// voice data or URL.
		if (voiceView.voiceData == null || voiceView.voiceData.url == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.post_voice_container:
			// The tag view's tag identifies the clip to ChatManager, so a second tap on the
			// playing clip stops it.
			if (ChatManager.getInstance().isPlaying(voiceView.tagView.getTag())) {
				// 播放中则停止
				ChatManager.getInstance().stop();
				if (voiceView.playbackListener != null) {
					voiceView.playbackListener.onVoicePlayChanged(true);
				}
				return;
			}
			// 已经有缓存音频，进入播放音频
			if (AppUtils.isFileExists(voiceView.voiceData.localFilePath)) {
				String path = "file://" + voiceView.voiceData.localFilePath;
				voiceView.startPlayback(voiceView.voiceData.localFilePath);
			} else {
				// 下载音频
				String url = voiceView.voiceData.url;
				if (!TextUtils.isEmpty(url)) {
					voiceView.progressView.setVisibility(View.VISIBLE);
					// Unregistering first keeps repeated taps from registering the same view twice
					// on EventBus.
					EventBus.getDefault().unregister(voiceView);
					EventBus.getDefault().register(voiceView);
					Intent downIntent = new Intent(voiceView.getContext(), MyDownloadService.class);
					downIntent.putExtra("downUrl", url);
					downIntent.putExtra("BUNDLE_KEY_SAVAPATH", FilePathManager.getAudioPath());
					voiceView.getContext().startService(downIntent);
				}
			}
			break;
		}

	}

}
