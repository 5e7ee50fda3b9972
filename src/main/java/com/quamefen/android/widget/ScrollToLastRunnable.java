/*
 * Runs on the UI thread after a touch release. If the time picker rests on its last displayed
 * value and suppressChange is false, it calls setNowView(3) and moves the picker back to the
 * second-to-last value.
 */
package com.quamefen.android.widget;

class ScrollToLastRunnable implements Runnable {
	final DelayedScrollRunnable owner;
	
	ScrollToLastRunnable(DelayedScrollRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if(this.owner.owner.owner.timePicker.getDisplayedValues().length - 1 == this.owner.owner.owner.timePicker.getValue()) {
			if(!this.owner.owner.owner.suppressChange) {
				this.owner.owner.owner.setNowView(3);
				this.owner.owner.owner.timePicker.setValue(this.owner.owner.owner.timePicker.getDisplayedValues().length - 2);
			}
		}
	}

}
