package com.quamefen.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.quamefen.android.R;
import com.quamefen.android.activity.EditNamePopWindows;

/**
 * Input dialog that hands the typed text to its listener.
 */
public class DialogUtils {

	/**
	 * DialogHelper's input dialog; on confirm the listener gets the text of the input field.
	 * Cancel only closes it.
	 */
	public static Dialog showInputDialog(Context context, String title, String hint, String msg,
			String defaultText, final EditNamePopWindows listener) {
		// A one-element array lets the callback reach the dialog, which only exists once
		// showInputDialog has returned.
		final Dialog[] dialog = new Dialog[1];
		dialog[0] = DialogHelper.showInputDialog(context, title, hint, msg, defaultText, new ConfirmCallback() {
			@Override
			public void onConfirm() {
				// Read on confirm, so the listener gets the edited text, not defaultText.
				EditText edit = (EditText) dialog[0].findViewById(R.id.base_dialog_edit);
				listener.onSelection(edit.getText().toString());
			}

			@Override
			public void onCancel() {
			}
		});
		return dialog[0];
	}
}
