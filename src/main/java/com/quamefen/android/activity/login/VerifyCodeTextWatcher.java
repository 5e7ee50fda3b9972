/*
 * Reacts to edits in the code login's phone-number field by choosing between the send-code and
 * login buttons. It also shows the field's clear icon while the text is non-blank.
 */
package com.quamefen.android.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

class VerifyCodeTextWatcher implements TextWatcher {
	final LoginActivity activity;

	VerifyCodeTextWatcher(LoginActivity activity) {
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
		// There are three cases. A valid phone with a code already entered shows the login button.
		// A valid phone alone shows an enabled send button. Anything else disables sending and
		// empties the code field.
		if (AppUtils.isValidPhone(s.toString()) && EmptyUtils.isNotBlank(activity.captchaInput.getText().toString())) {
			activity.captchaButton.setVisibility(View.GONE);
			activity.captchaLoginButton.setVisibility(View.VISIBLE);
		}
		else if (AppUtils.isValidPhone(s.toString())) {
			activity.captchaButton.setVisibility(View.VISIBLE);
			activity.captchaButton.setEnabled(true);
			activity.captchaLoginButton.setVisibility(View.GONE);
		}
		else {
			activity.captchaButton.setEnabled(false);
			activity.captchaInput.setText("");
		}
		if (EmptyUtils.isNotBlank(s.toString())) {
			activity.captchaUsernameIcon.setVisibility(View.VISIBLE);
		}
		else {
			activity.captchaUsernameIcon.setVisibility(View.GONE);
		}
	}
}
