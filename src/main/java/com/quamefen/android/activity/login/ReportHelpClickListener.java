/*
 * Opens RegisterHelpPage from LoginReportActivity when the help button is clicked.
 */
package com.quamefen.android.activity.login;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.activity.register.RegisterHelpPage;

/**
 * 帮助按钮点击事件
 */
class ReportHelpClickListener implements View.OnClickListener {
	final LoginReportActivity activity;

	ReportHelpClickListener(LoginReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicks from views with any other id fall through the switch and are ignored.
		switch (v.getId()) {
		case R.id.button_login_help: {
			activity.startActivity(new Intent(activity, RegisterHelpPage.class));
			break;
		}
		}
	}

}
