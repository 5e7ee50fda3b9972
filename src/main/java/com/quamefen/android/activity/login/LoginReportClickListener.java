/*
 * Closes LoginReportActivity's dialogs whenever the listened view is clicked, by delegating to its
 * dismissDialogs method.
 */
package com.quamefen.android.activity.login;

import android.view.View;

class LoginReportClickListener implements View.OnClickListener {
	final LoginReportActivity activity;

	LoginReportClickListener(LoginReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialogs();
	}

}
