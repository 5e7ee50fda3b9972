/*
 * Starts the held intent from LoginReportActivity and then finishes that activity, so the switch
 * can be run later as a Runnable.
 */
package com.quamefen.android.activity.login;

import android.content.Intent;

class StartIntentRunnable implements Runnable {
	final LoginReportActivity activity;
	private final Intent intent;

	StartIntentRunnable(LoginReportActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		activity.startActivity(intent);
		activity.finish();
	}
}
