/*
 * Drives a press-to-start, press-again-to-finish voice recording on the record button, sharing its
 * state with the chat screen through recordState and recording. State 0 means a recording has just
 * started, 1 means the next release stops and keeps it, and 2 means the next release cancels it;
 * dragging upward past a threshold switches to 2. Without a network connection no recording starts
 * and the network error is shown.
 */
package com.quamefen.android.activity;

import android.view.MotionEvent;
import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.RecordController;
import com.quamefen.android.utils.uuid.UuidGenerator;

import java.io.File;

class ChatRecordTouchListener implements View.OnTouchListener {

	final MsgChatActivity activity;

	ChatRecordTouchListener(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		if (AppUtils.isNetworkConnected(activity.context)) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				// The first press starts a recording capped at 180 seconds into a new uuid-named
				// .mp3 under the app's voideo/ directory; a press during a recording sets state 1
				// instead.
				if (!activity.recording) {
					AppUtils.playSound(activity.context, R.raw.voicestart);
					activity.recordButton.setBackgroundResource(R.drawable.chat_btn_record_2);
					activity.recordState = 0;
					activity.recordSeconds = 0;
					activity.recording = true;
					activity.maxRecordSeconds = 180;
					activity.recordPath = AppUtils.getAppDirectory(activity.context, "voideo/") + UuidGenerator.generate() + ".mp3";
					File recordFile = new File(activity.recordPath);
					// VoiceRecordCallback receives the recorder's events for the chat screen.
					activity.localStore = new RecordController(activity.context, recordFile, new VoiceRecordCallback(activity));
					activity.localStore.start();
					activity.initVoiceViews();
					activity.delImage.setBackgroundResource(R.drawable.chat_redio_del_h);
				} else {
					activity.recordState = 1;
				}
				break;

			case MotionEvent.ACTION_UP:
				// Release in state 0 does nothing, so the first press-and-release leaves the
				// recording running.
				if (activity.recordState == 1) {
					activity.localStore.stop();
					activity.recording = false;
				} else if (activity.recordState == 2) {
					activity.recording = false;
					activity.localStore.cancel();
				}
				// The record setting is cleared on every release, whatever the state.
				AppSettings.setRecord(activity.context, false);
				break;

			case MotionEvent.ACTION_MOVE:

				// The cancel threshold is 50 pixels above the button when the intent carries
				// "datalist", and 100 pixels otherwise.
				if (activity.getIntent().hasExtra("datalist")) {
					if (event.getY() < -50) {
						activity.recordState = 2;
						activity.delImage.setBackgroundResource(R.drawable.chat_redio_del_red);
					} else {
						// Returning below the threshold sets state 1 only after state has left 0,
						// so a drag during the first press that goes up and back ends in state 1.
						if (activity.recordState != 0) {
							activity.recordState = 1;
							activity.delImage.setBackgroundResource(R.drawable.chat_redio_del_h);
						}
					}
				} else {
					if (event.getY() < -100) {
						activity.recordState = 2;
						activity.delImage.setBackgroundResource(R.drawable.chat_redio_del_red);
					} else {
						if (activity.recordState != 0) {
							activity.recordState = 1;
							activity.delImage.setBackgroundResource(R.drawable.chat_redio_del_h);
						}
					}
				}
				break;
			default:
				break;
			}
		} else {
			activity.showNetworkError();
		}
		// Returns true to consume every event, so the button gets no default click handling.
		return true;
	}
}
