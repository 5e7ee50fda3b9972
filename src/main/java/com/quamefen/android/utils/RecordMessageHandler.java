/*
 * Dispatches RecordController messages by what code: 1 goes to onTick, 2 to onSaved with the
 * controller's file, and 3 to onAmplitude. Each one unboxes obj as an Integer and is skipped when
 * there is no listener.
 */
package com.quamefen.android.utils;

import android.os.Handler;
import android.os.Message;

class RecordMessageHandler implements Handler.Callback {
	final RecordController recorder;

	RecordMessageHandler(RecordController recorder) {
		this.recorder = recorder;
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message.what == 1) {// 进行进度监听
			if (recorder.listener != null) {
				recorder.listener.onTick((Integer) message.obj);
			}
		} else if (message.what == 2) {
			if (recorder.listener != null) {
				recorder.listener.onSaved(recorder.file, (Integer) message.obj);
			}
		} else if (message.what == 3) {
			if (recorder.listener != null) {
				recorder.listener.onAmplitude((Integer) message.obj);
			}
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
