/*
 * On each click, flips the shared static AppUtils.passwordVisible flag and picks the
 * transformation from the flag's value before the flip: true gives plain text with the toggle
 * selected, false masked text with it cleared. It then focuses the field and puts the cursor after
 * the last character.
 */
package com.quamefen.android.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

class PasswordToggleListener implements View.OnClickListener {
	private final EditText editText;
	private final View toggleView;
	
	PasswordToggleListener(EditText editText, View toggleView){
		this.editText = editText;
		this.toggleView = toggleView;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.passwordVisible) {
			AppUtils.passwordVisible = false;
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			toggleView.setSelected(true);
		} else {
			AppUtils.passwordVisible = true;
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			toggleView.setSelected(false);
		}
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		editText.setFocusable(true);
		editText.setSelection(editText.getText().toString().length());
	}
}
