package com.quamefen.android.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.quamefen.android.utils.AppSettings;

/**
 * Keeps the function-set text saved as it is typed.
 */
class FunctionTextWatcher implements TextWatcher {
	final SettingFunctionSetActivity activity;

	FunctionTextWatcher(SettingFunctionSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		AppSettings.setFunctionSet(activity, s.toString());
	}
}
