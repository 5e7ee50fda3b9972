/*
 * Starts a hold-to-record voice recording 300 ms after the voice button is pressed. It resets the
 * state to 0, caps the length at 60 seconds, and records to a new uuid-named .mp3 under the app's
 * voideo/ directory, with VoiceRecordCallback receiving events. It then prepares the voice views
 * and the cancel icon.
 */
package com.quamefen.android.activity;

import com.quamefen.android.R;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.RecordController;
import com.quamefen.android.utils.uuid.UuidGenerator;

import java.io.File;

class VoiceRecordStartTask implements Runnable {

	final ChatVoiceTouchListener voiceTouchListener;

	VoiceRecordStartTask(ChatVoiceTouchListener voiceTouchListener) {
		this.voiceTouchListener = voiceTouchListener;
	}

	@Override
	public void run() {
		// Resetting to 0 here overrides any state a drag set during the 300 ms delay.
		voiceTouchListener.activity.recordState = 0;
		voiceTouchListener.activity.maxRecordSeconds = 60;
		voiceTouchListener.activity.recordPath = AppUtils.getAppDirectory(voiceTouchListener.activity.context, "voideo/") + UuidGenerator.generate() + ".mp3";
		File recordFile = new File(voiceTouchListener.activity.recordPath);
		voiceTouchListener.activity.localStore = new RecordController(voiceTouchListener.activity.context, recordFile, new VoiceRecordCallback(voiceTouchListener.activity));
		voiceTouchListener.activity.localStore.start();
		voiceTouchListener.activity.initVoiceViews();
		voiceTouchListener.activity.delImage.setBackgroundResource(R.drawable.chat_redio_del_h);
	}
}
