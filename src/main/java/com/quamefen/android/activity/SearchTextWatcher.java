package com.quamefen.android.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the search page's clear button only while there is text to clear.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchRecordActivity activity;

	SearchTextWatcher(SearchRecordActivity activity) {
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
		activity.deleteButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
