/*
 * Worker task that waits 300 ms and then clears the owner's suppressChange; if it is interrupted,
 * the flag stays set.
 */
package com.quamefen.android.widget;

class SettleRunnable implements Runnable {
	final DateFormatUtils owner;
	
	SettleRunnable(DateFormatUtils owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(300);
			this.owner.suppressChange = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
