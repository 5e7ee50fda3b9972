package com.quamefen.android.activity.setting;

import android.view.View;

/**
 * Its click handler does nothing, and the stored SettingActivity reference is never read.
 */
class NoOpClickListenerOne implements View.OnClickListener {
	final SettingActivity outer;

	NoOpClickListenerOne(final SettingActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
	}
}
