/*
 * On message 1, waits until its weakly held BitmapEffects owner reports no pending work, then
 * finishes the owner and quits this handler's looper.
 */
package com.quamefen.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class SafeQuitHandler extends Handler {

	WeakReference<BitmapEffects> owner;
	public SafeQuitHandler(BitmapEffects act){
		owner = new WeakReference<BitmapEffects>(act);
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			BitmapEffects activity = owner.get();
			// Busy-wait until the owner has no pending work left
			while (activity.getPendingCount() > 0)
				;
			// A null token clears every queued message and callback.
			removeCallbacksAndMessages(null);
			activity.finish();
			Looper looper = getLooper();
			looper.quit();
		}
		super.handleMessage(msg);
	}

};
