/*
 * Each finger lift starts a new thread that runs DelayedScrollRunnable. Returning false leaves the
 * touch unconsumed, so the view still handles it as usual.
 */
package com.quamefen.android.widget;

import android.view.MotionEvent;
import android.view.View;

class TouchReleaseListener implements View.OnTouchListener {
	final DateFormatUtils owner;
	
	TouchReleaseListener(DateFormatUtils owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			Thread settle = new Thread(new DelayedScrollRunnable(this));
			settle.start();
		}
		return false;
	}
}
