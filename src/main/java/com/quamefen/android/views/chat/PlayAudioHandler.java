/*
 * Starts playback of the path in msg.obj when what is 1; returning false also lets the Handler's
 * own handleMessage run.
 */
package com.quamefen.android.views.chat;

import android.os.Handler;
import android.os.Message;

class PlayAudioHandler implements Handler.Callback {

	final ChatViewHolder clickListener;

	PlayAudioHandler(ChatViewHolder clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			clickListener.playVoice((String) msg.obj);
		}
		return false;
	}
}
