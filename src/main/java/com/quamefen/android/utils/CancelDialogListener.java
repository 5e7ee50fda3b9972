/*
 * Cancel-button listener for the confirm dialog: a null callback is skipped, and the dialog is
 * dismissed after onCancel returns in either case.
 */
package com.quamefen.android.utils;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class CancelDialogListener implements OnClickListener {
	private final ConfirmCallback callback;
	private final Dialog tipDialog;

	CancelDialogListener(ConfirmCallback callback, Dialog tipDialog) {
		this.callback = callback;
		this.tipDialog = tipDialog;
	}

	public void onClick(View v) {
		if (callback != null) {
			callback.onCancel();
		}
		tipDialog.dismiss();
	}
}
