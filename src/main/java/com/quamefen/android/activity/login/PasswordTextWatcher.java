/*
 * Tracks whether the password field is non-blank in the activity's smsSending flag. After every
 * edit it styles the login button from that flag together with loginPending, which
 * AccountTextWatcher sets from the username field.
 */
package com.quamefen.android.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.quamefen.android.R;
import com.quamefen.android.utils.EmptyUtils;

class PasswordTextWatcher implements TextWatcher {

	final LoginActivity activity;

	PasswordTextWatcher(LoginActivity activity) {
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
		if (EmptyUtils.isNotBlank(s.toString())) {
			activity.smsSending = true;
		}
		else {
			activity.smsSending = false;
		}
		if (activity.loginPending && activity.smsSending) {
			activity.loginButton.setBackgroundResource(R.drawable.bg_button_bule_foucs);
			activity.loginButton.setTextColor(activity.getResources().getColor(R.color.text_bule));
			// The button is enabled only when both flags are true; for example, typing a password
			// while the username is empty leaves it disabled.
			activity.loginButton.setEnabled(true);
		}
		else {
			activity.loginButton.setBackgroundResource(R.drawable.bg_button_bule);
			activity.loginButton.setTextColor(activity.getResources().getColor(R.color.text_white));
			activity.loginButton.setEnabled(false);
		}
	}
}
