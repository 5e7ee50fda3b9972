/*
 * Polls the owning RecordButton's recorder every 200 ms on its own thread, turns the peak
 * amplitude into a level from 0 to 3 and posts it to the button's volumeHandler, until requestStop
 * is called or the recorder is gone.
 */
package com.quamefen.android.views.chat;

/**
 * 
 * <p> 类说明 ：  录音音量监听器
 * </p>
 *
 */
class AmplitudeMonitor extends Thread {
	
	final RecordButton owner;
	/**
	 * volatile, so a requestStop made on another thread is seen by the loop.
	 */
	private volatile boolean running = true;
	
	AmplitudeMonitor ( RecordButton owner) {
		this.owner = owner;
	}
	
	public void requestStop() {
		this.running = false;
	}
	
	@Override
	public void run() {
		while (this.running) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (owner.recorder == null || !this.running) return;

			int amplitude = owner.recorder.getMaxAmplitude();

			if(amplitude!=0){
				// Ten times log10 of the peak: 1000 gives 30, which is level 1. A zero reading is
				// skipped.
				int amp = (int)(10 * Math.log(amplitude)/Math.log(10));
				if (amp < 26) {
					owner.volumeHandler.sendEmptyMessage(0);
				} else if (amp < 32) {
					owner.volumeHandler.sendEmptyMessage(1);
				} else if (amp < 38) {
					owner.volumeHandler.sendEmptyMessage(2);
				} else {
					owner.volumeHandler.sendEmptyMessage(3);
				}
			}
			
		}

	}

}
