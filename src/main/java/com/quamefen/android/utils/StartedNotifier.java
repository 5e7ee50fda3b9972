/*
 * Runnable that start posts once the encoder has started, calling onStarted on the handler's
 * thread if a listener is set.
 */
package com.quamefen.android.utils;

class StartedNotifier implements Runnable{
	final RecordController recorder;
	
	StartedNotifier(RecordController recorder) {
		this.recorder = recorder;
	}
	@Override
	public void run() {
		if(recorder.listener != null){
			 recorder.listener.onStarted();
		}		
	}
}
