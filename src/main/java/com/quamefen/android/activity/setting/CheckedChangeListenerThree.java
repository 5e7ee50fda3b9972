/*
 * Each time the switch changes, its new checked state is stored through AppSettings.setSsFlag,
 * using the SettingActivity's activity as the context.
 */
package com.quamefen.android.activity.setting;

import android.widget.CompoundButton;

import com.quamefen.android.utils.AppSettings;

class CheckedChangeListenerThree implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity outer;

	CheckedChangeListenerThree(final SettingActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		AppSettings.setSsFlag(outer.activity, isChecked);
	}
}
