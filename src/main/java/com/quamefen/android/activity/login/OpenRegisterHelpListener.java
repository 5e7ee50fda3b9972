/*
 * Opens the RegisterHelpPage activity from LoginActivity whenever the listened view is clicked,
 * leaving the login screen open beneath it.
 */
package com.quamefen.android.activity.login;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.register.RegisterHelpPage;

class OpenRegisterHelpListener implements View.OnClickListener {

	final LoginActivity activity;

	OpenRegisterHelpListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RegisterHelpPage.class));
	}

}
