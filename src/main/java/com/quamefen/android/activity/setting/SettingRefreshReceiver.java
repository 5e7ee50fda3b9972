/*
 * Hooks SettingActivity into ChangeReceiverHub's change notifications. Whenever user info changes,
 * the avatar is refreshed after the hub's own handling has run.
 */
package com.quamefen.android.activity.setting;

import android.content.Context;
import android.content.IntentFilter;

import com.quamefen.android.receiver.ChangeReceiverHub;

class SettingRefreshReceiver extends ChangeReceiverHub {
	final SettingActivity outer;

	SettingRefreshReceiver(final SettingActivity outer, Context cxt,
			IntentFilter intentFilter) {
		super(cxt, intentFilter);
		this.outer = outer;
	}

	@Override
	public void onUserInfoChanged() {
		// Calling the superclass first keeps the hub's default handling before the activity
		// redraws the avatar.
		super.onUserInfoChanged();
		outer.refreshAvatar();
	}
}
