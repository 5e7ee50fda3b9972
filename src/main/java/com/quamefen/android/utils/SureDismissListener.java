/*
 * Fallback sure-button listener of showTwoButtonDialog, used when none is supplied; it only
 * dismisses the dialog.
 */
package com.quamefen.android.utils;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class SureDismissListener implements OnClickListener {
	private final Dialog tipDialog;

	SureDismissListener(Dialog tipDialog) {
		this.tipDialog = tipDialog;
	}

	public void onClick(View v) {
		tipDialog.dismiss();
	}
}
