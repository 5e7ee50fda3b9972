/*
 * Once the player is prepared, starts a VoiceRecordTimer on the activity for the whole clip,
 * recordTime seconds in milliseconds, ticking each second on the holder's message and row.
 */
package com.quamefen.android.views.chat;

import android.media.MediaPlayer;

class PlaybackPreparedListener implements
		MediaPlayer.OnPreparedListener {

	final ChatViewHolder clickListener;

	PlaybackPreparedListener(ChatViewHolder clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * 音频加载准备
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		clickListener.chatActivity.voiceRecorder = new VoiceRecordTimer(
				clickListener, Integer.valueOf(clickListener.message.getRecordTime()) * 1000, 1000,
				clickListener.message,clickListener.itemView);
		clickListener.chatActivity.voiceRecorder.start();
	}
}
