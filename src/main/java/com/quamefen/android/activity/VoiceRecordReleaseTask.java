/*
 * Ends the voice recording after the button is released: state 0 stops it and state 2 cancels it.
 * It then sets the record setting to true whatever the state, unlike the record button's release,
 * which sets it false.
 */
package com.quamefen.android.activity;

import com.quamefen.android.utils.AppSettings;

class VoiceRecordReleaseTask implements Runnable {

	final ChatVoiceTouchListener voiceTouchListener;

	VoiceRecordReleaseTask(ChatVoiceTouchListener voiceTouchListener) {
		this.voiceTouchListener = voiceTouchListener;
	}

	@Override
	public void run() {

		if (voiceTouchListener.activity.recordState == 0) {
			voiceTouchListener.activity.localStore.stop();
		} else if (voiceTouchListener.activity.recordState == 2) {
			voiceTouchListener.activity.localStore.cancel();
		}
		AppSettings.setRecord(voiceTouchListener.activity.context, true);
	}
}
