package com.quamefen.android.activity.setting;

import android.view.View;

/**
 * Its click handler returns at once, and the stored SettingActivity reference is never read.
 */
class NoOpClickListenerTwo implements View.OnClickListener {
	final SettingActivity outer;

	NoOpClickListenerTwo(final SettingActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		return;
	}
}
