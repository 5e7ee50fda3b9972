/*
 * Confirm-button listener of showUpdateDialog: starts the download, then sets downloadState to 1.
 */
package com.quamefen.android.utils;

import android.view.View;

class LaterUpdateListener implements View.OnClickListener {
	final AppUpdater updater;

	LaterUpdateListener(AppUpdater updater) {
		this.updater = updater;
	}

	public void onClick(View v) {
		updater.showDownloadDialog();
		updater.downloadState = 1;
	}
}
