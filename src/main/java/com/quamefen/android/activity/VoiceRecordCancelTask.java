/*
 * Ends the recording when the voice button's touch is cancelled: state 0 stops the recording, 2
 * cancels it, and any other state leaves it running.
 */
package com.quamefen.android.activity;

class VoiceRecordCancelTask implements Runnable {

	final ChatVoiceTouchListener voiceTouchListener;

	VoiceRecordCancelTask(ChatVoiceTouchListener voiceTouchListener) {
		this.voiceTouchListener = voiceTouchListener;
	}

	@Override
	public void run() {
		if (voiceTouchListener.activity.recordState == 0) {
			voiceTouchListener.activity.localStore.stop();
		} else if (voiceTouchListener.activity.recordState == 2) {
			voiceTouchListener.activity.localStore.cancel();
		}
	}

}
