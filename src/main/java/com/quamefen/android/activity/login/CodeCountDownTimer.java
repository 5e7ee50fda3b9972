/*
 * Drives the captcha button as a countdown. Each tick shows the whole seconds left, followed by a
 * quote mark, and keeps the button disabled. Finishing re-enables the button with resend text.
 */
package com.quamefen.android.activity.login;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
	final LoginActivity activity;

	public CodeCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.captchaButton.setEnabled(true);
		activity.captchaButton.setText("重新发送");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, so 59400 ms left shows as 59".
		activity.captchaButton.setText(millisUntilFinished / 1000 + "\"");
		activity.captchaButton.setEnabled(false);
	}
}
