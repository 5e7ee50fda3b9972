/*
 * Empties the username input whenever the listened view is clicked, by setting its text to an
 * empty string.
 */
package com.quamefen.android.activity.login;

import android.view.View;

/**
 * 清空用户名输入
 */
class ClearAccountListener implements View.OnClickListener {
	final LoginActivity activity;

	ClearAccountListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.usernameInput.setText("");
	}

}
