/*
 * When a voice clip finishes, stops the activity's shared playback timer if there is one and plays
 * the voiceend sound.
 */
package com.quamefen.android.views.chat;

import android.media.MediaPlayer;

import com.quamefen.android.R;
import com.quamefen.android.utils.AppUtils;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final ChatViewHolder clickListener;

	PlaybackCompletionListener(ChatViewHolder clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		if (clickListener.chatActivity.voiceRecorder != null) {
			clickListener.chatActivity.voiceRecorder.stopRecording();
		}
		AppUtils.playSound(clickListener.chatActivity, R.raw.voiceend);
	}
}
