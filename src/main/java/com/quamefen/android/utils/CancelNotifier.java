/*
 * Runnable that cancel posts to the controller's handler, calling onCancelled there only when a
 * listener is set.
 */
package com.quamefen.android.utils;

class CancelNotifier implements Runnable {
	final RecordController recorder;

	CancelNotifier(RecordController recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		if (recorder.listener != null) {
			recorder.listener.onCancelled();
		}
	}
}
