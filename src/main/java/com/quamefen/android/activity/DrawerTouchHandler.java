/*
 * Switches the right drawer's touch mode by message code: what 1 sets mode 0, what 2 sets mode 2,
 * and other codes are ignored.
 */
package com.quamefen.android.activity;

import android.os.Handler;
import android.os.Message;

class DrawerTouchHandler extends Handler {
	final MainMenuActivity activity;

	DrawerTouchHandler(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.rightMenu.setTouchMode(0);
		} else if (msg.what == 2) {
			activity.rightMenu.setTouchMode(2);
		}
	}
}
