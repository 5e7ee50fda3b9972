/*
 * Runnable posted to the controller's handler when starting, stopping or cancelling throws,
 * calling onError if a listener is set.
 */
package com.quamefen.android.utils;

class ErrorNotifier implements Runnable{
	final RecordController recorder;
	
	ErrorNotifier(RecordController recorder) {
		this.recorder = recorder;
	}
	@Override
	public void run() {
		if(recorder.listener != null){
			recorder.listener.onError();
		}
		
	}

}
