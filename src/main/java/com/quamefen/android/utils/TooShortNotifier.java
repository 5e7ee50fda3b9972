/*
 * Runnable posted by stop when the recording lasted one second or less, calling onTooShort if a
 * listener is set.
 */
package com.quamefen.android.utils;

class TooShortNotifier implements Runnable {
	final RecordController recorder;

	TooShortNotifier(RecordController recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		if (recorder.listener != null) {
			recorder.listener.onTooShort();
		}
	}
}
