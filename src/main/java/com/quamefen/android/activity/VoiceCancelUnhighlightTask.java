/*
 * Posted by the voice touch listener to restore the cancel icon's normal drawable once the finger
 * moves back below the cancel threshold.
 */
package com.quamefen.android.activity;

import com.quamefen.android.R;

class VoiceCancelUnhighlightTask implements Runnable {

	final ChatVoiceTouchListener voiceTouchListener;

	VoiceCancelUnhighlightTask(ChatVoiceTouchListener voiceTouchListener) {
		this.voiceTouchListener = voiceTouchListener;
	}

	@Override
	public void run() {
		voiceTouchListener.activity.delImage.setBackgroundResource(R.drawable.chat_redio_del_h);
	}
}
