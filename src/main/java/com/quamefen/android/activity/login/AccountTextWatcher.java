/*
 * Keeps the username field's clear icon and the login button's style in step with the username
 * text after every edit. It stores whether the text is non-blank in the activity's loginPending
 * flag, then styles the button from that flag together with smsSending, which PasswordTextWatcher
 * sets from the password field.
 */
package com.quamefen.android.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.utils.EmptyUtils;

/**
 * 用户名编辑时
 */
class AccountTextWatcher implements TextWatcher {
	final LoginActivity activity;

	AccountTextWatcher(LoginActivity activity) {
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
			activity.loginPending = true;
			activity.usernameIcon.setVisibility(View.VISIBLE);
		}
		else {
			activity.loginPending = false;
			activity.usernameIcon.setVisibility(View.GONE);
		}
		// Both flags must be true for the focused style; for example, a username with an empty
		// password keeps the plain style. Unlike PasswordTextWatcher, this watcher never changes
		// the button's enabled state.
		if (activity.loginPending && activity.smsSending) {
			activity.loginButton.setBackgroundResource(R.drawable.bg_button_bule_foucs);
			activity.loginButton.setTextColor(activity.getResources().getColor(R.color.text_bule));
		}
		else {
			activity.loginButton.setBackgroundResource(R.drawable.bg_button_bule);
			activity.loginButton.setTextColor(activity.getResources().getColor(R.color.text_white));
		}
	}
}
