/*
 * On a playback error, stops the activity's shared timer; returning false makes MediaPlayer also
 * call the completion listener.
 */
package com.quamefen.android.views.chat;

import android.media.MediaPlayer;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

	final ChatViewHolder clickListener;

	PlaybackErrorListener(ChatViewHolder clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (clickListener.chatActivity.voiceRecorder != null) {
			clickListener.chatActivity.voiceRecorder.stopRecording();
		}
		return false;
	}
}
