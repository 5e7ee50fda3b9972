/*
 * Each time the switch changes, its new checked state is written through AppSettings.setYzFlag,
 * using the SettingActivity's activity as the context.
 */
package com.quamefen.android.activity.setting;

import android.widget.CompoundButton;

import com.quamefen.android.utils.AppSettings;

class CheckedChangeListenerTwo implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity outer;

	CheckedChangeListenerTwo(final SettingActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		AppSettings.setYzFlag(outer.activity, isChecked);
	}
}
