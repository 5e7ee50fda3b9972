/*
 * Help screen that only inflates the activity_helpandfeedback_help layout and adds no behavior of
 * its own beyond its SwipeBackActivity base.
 */
package com.quamefen.android.activity.setting;

import android.os.Bundle;

import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;

public class SettingHelpActivity extends SwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpandfeedback_help);
	}
}
