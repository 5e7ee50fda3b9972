/*
 * Cancel-button listener of showUpdateDialog: cancels the tip dialog and reports onCancel when a
 * callback is given, without starting any download.
 */
package com.quamefen.android.utils;

import android.view.View;

class UpdateConfirmListener implements View.OnClickListener {
	final AppUpdater updater;
	private final UpdateCancelCallback callback;

	UpdateConfirmListener(AppUpdater updater, UpdateCancelCallback callback) {
		this.updater = updater;
		this.callback = callback;
	}

	public void onClick(View v) {
		updater.tipDialog.cancel();
		if (callback != null) {
			callback.onCancel();
		}
	}
}
