/*
 * Empties the phone-number field of the verification-code login, captchaUsernameInput, whenever
 * the listened view is clicked.
 */
package com.quamefen.android.activity.login;

import android.view.View;

/**
 * 清空验证码登录的手机号输入
 */
class ClearPasswordListener implements View.OnClickListener {
	final LoginActivity activity;

	ClearPasswordListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.captchaUsernameInput.setText("");
	}

}
