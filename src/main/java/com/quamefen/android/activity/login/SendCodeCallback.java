/*
 * Handles the reply to a request for an SMS verification code. On success it starts the countdown
 * timer, reveals the code field, disables the send button and shows a toast. A failure reply or an
 * error only shows a failure toast.
 */
package com.quamefen.android.activity.login;

import android.view.View;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class SendCodeCallback extends JsonHttpHandler<JsonResult<String>> {
	final LoginActivity activity;

	SendCodeCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JsonResult<String> jsonResult) {
		if (jsonResult != null && jsonResult.isSuccess()) {
			// The countdown starts only after the server confirms the send. Its ticks keep the
			// button disabled until the timer finishes.
			activity.smsCountDownTimer.start();
			activity.captchaInput.setVisibility(View.VISIBLE);
			activity.captchaButton.setEnabled(false);
			AppUtils.showToast(activity, "验证码发送成功，请注意查收短信");
		}
		else {
			AppUtils.showToast(activity, "验证码发送失败，请稍后重试");
		}
	}

	@Override
	public void onError(String errorMessage) {
		AppUtils.showToast(activity, "验证码发送失败，请稍后重试");
	}
}
