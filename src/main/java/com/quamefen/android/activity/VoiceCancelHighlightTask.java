/*
 * Posted by the voice touch listener to switch the cancel icon to its highlighted drawable after
 * the finger moves far enough up.
 */
package com.quamefen.android.activity;

import com.quamefen.android.R;

class VoiceCancelHighlightTask implements Runnable {

	final ChatVoiceTouchListener voiceTouchListener;

	VoiceCancelHighlightTask(ChatVoiceTouchListener voiceTouchListener) {
		this.voiceTouchListener = voiceTouchListener;
	}

	@Override
	public void run() {
		voiceTouchListener.activity.delImage.setBackgroundResource(R.drawable.chat_redio_del_red);
	}
}
