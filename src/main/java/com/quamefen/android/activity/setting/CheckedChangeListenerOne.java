/*
 * Each time the switch changes, its new checked state is written through AppSettings.setPushInfo,
 * using the SettingActivity's activity as the context.
 */
package com.quamefen.android.activity.setting;

import android.widget.CompoundButton;

import com.quamefen.android.utils.AppSettings;

class CheckedChangeListenerOne implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity outer;

	CheckedChangeListenerOne(final SettingActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		AppSettings.setPushInfo(outer.activity, isChecked);
	}
}
