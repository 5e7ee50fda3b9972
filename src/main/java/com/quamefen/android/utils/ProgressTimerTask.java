/*
 * Runs on the Timer thread every 50 ms once start schedules it. Each run posts the milliseconds
 * elapsed since startTime and, when an encoder exists, its current amplitude.
 */
package com.quamefen.android.utils;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask{
	final RecordController recorder;
	
	ProgressTimerTask(RecordController recorder) {
		this.recorder = recorder;
	}
	@Override
	public void run() {
		int time = (int)(System.currentTimeMillis() - recorder.startTime );
		recorder.notifyTick(time);
		if(recorder.encoder != null){
			recorder.notifyAmplitude(recorder.encoder.getAmplitude());
		}
	}
}
