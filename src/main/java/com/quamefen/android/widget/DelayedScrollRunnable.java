/*
 * Runs on a worker thread: it sleeps 600 ms after a touch release, then posts ScrollToLastRunnable
 * so the check runs on the UI thread.
 */
package com.quamefen.android.widget;

class DelayedScrollRunnable implements Runnable {
	final TouchReleaseListener owner;
	
	DelayedScrollRunnable(TouchReleaseListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(600);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.owner.owner.timePicker.post(new ScrollToLastRunnable(this));
	}
}
