/*
 * Reacts to edits in the verification-code field by choosing which captcha-login control is
 * visible and how the captcha login button is styled. The phone-number field is read from the
 * activity at that moment, so the result depends on both fields each time the code field changes.
 */
package com.quamefen.android.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

class CodeInputTextWatcher implements TextWatcher {
	final LoginActivity activity;

	CodeInputTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only a valid phone together with a non-blank code swaps the send button for the login
		// button. Any other combination brings the send button back and resets its label, which
		// replaces any countdown text.
		if (AppUtils.isValidPhone(activity.captchaUsernameInput.getText().toString())
				&& EmptyUtils.isNotBlank(s.toString())) {
			activity.captchaButton.setVisibility(View.GONE);
			activity.captchaLoginButton.setVisibility(View.VISIBLE);
		}
		else {
			activity.captchaButton.setText("发送验证码");
			activity.captchaButton.setVisibility(View.VISIBLE);
			activity.captchaLoginButton.setVisibility(View.GONE);
		}
		// The login button's style follows the code field alone, regardless of whether the phone
		// number is valid.
		if (EmptyUtils.isNotBlank(s.toString())) {
			activity.captchaLoginButton.setBackgroundResource(R.drawable.bg_button_bule_foucs);
			activity.captchaLoginButton.setTextColor(activity.getResources().getColor(R.color.text_bule));
		}
		else {
			activity.captchaLoginButton.setBackgroundResource(R.drawable.bg_button_bule);
			activity.captchaLoginButton.setTextColor(activity.getResources().getColor(R.color.text_white));
		}
	}
}
