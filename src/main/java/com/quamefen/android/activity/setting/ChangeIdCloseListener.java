/*
 * Closes SettingChangeIdActivity when the attached view is clicked.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

class ChangeIdCloseListener implements View.OnClickListener {
	final SettingChangeIdActivity outer;

	ChangeIdCloseListener(final SettingChangeIdActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.finish();
	}
}
