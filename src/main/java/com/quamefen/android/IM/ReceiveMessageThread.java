package com.quamefen.android.IM;

import android.os.Looper;

import com.quamefen.android.utils.Logger;

public class ReceiveMessageThread extends Thread {
	final ReceiveMessageService service;

	public ReceiveMessageThread(ReceiveMessageService service) {
		this.service = service;
	}

	@Override
	public void run() {
		super.run();
		Looper.prepare();
		// The whole polling loop holds this thread's own lock and polls every 10 seconds. An
		// interrupt only logs and continues the loop.
		synchronized (this) {
			while (!service.loggedOut) {
				try {
					service.pollMessages();
					sleep(10 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		Logger.logInfo("service stop");
		// The looper is quit before Looper.loop() so the thread ends after the service is asked to stop.
		service.stopSelf();
		Looper.myLooper().quit();
		Looper.loop();
	}

}
