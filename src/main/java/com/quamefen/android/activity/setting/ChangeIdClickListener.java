/*
 * Handles the two buttons of SettingChangeIdActivity. One requests a captcha for the entered phone
 * number, and the other submits the number and captcha to changeAccount. Both trim the number and
 * check it with isValidPhone before acting.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

class ChangeIdClickListener implements View.OnClickListener {
	final SettingChangeIdActivity outer;

	ChangeIdClickListener(final SettingChangeIdActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changeid_getchptcha:
			boolean isValid = SettingChangeIdActivity.isValidPhone(outer.numberInput.getText().toString().trim());
			if (isValid) {
					outer.requestCaptcha(outer.numberInput.getText().toString().trim());
			} else {
				// The enabled flag limits the invalid-number toast. It is cleared here and a
				// DelayedFlagRunnable is started on a new thread, so repeated taps show no further
				// toast until enabled is true again.
				if (outer.enabled) { // 非法的手机号码
					outer.enabled = false;
					AppUtils.showToast(outer.activity, "请输入正确的号码");
					new Thread(new DelayedFlagRunnable(this)).start();
				}
			}
			break;
		case R.id.changeid_ok:
			// The captcha is checked before the number, so if both are empty only the captcha
			// prompt appears.
			if (EmptyUtils.isBlank(outer.captchaInput.getText().toString())) {
				AppUtils.showToast(outer.activity, "请输入验证码");
				return;
			}
			
			if (!SettingChangeIdActivity.isValidPhone(outer.numberInput.getText().toString().trim())) {
				AppUtils.showToast(outer.activity, "请输入正确的手机号");
				return;
			}
			outer.changeAccount(outer.numberInput.getText().toString().trim(), outer.captchaInput.getText().toString());
			break;
		}
	}
}
