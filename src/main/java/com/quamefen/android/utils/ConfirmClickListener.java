/*
 * Sure-button listener for the input dialog: calls onConfirm when a callback is given, then
 * dismisses the dialog whether or not one was.
 */
package com.quamefen.android.utils;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ConfirmClickListener implements OnClickListener {
	private final ConfirmCallback callback;
	private final Dialog dialog;

	ConfirmClickListener(ConfirmCallback callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (callback != null) {
			callback.onConfirm();
		}
		dialog.dismiss();
	}
}
