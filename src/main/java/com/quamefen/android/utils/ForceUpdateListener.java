/*
 * Update button of the forced-update dialog; it goes straight to the download dialog.
 */
package com.quamefen.android.utils;

import android.view.View;

class ForceUpdateListener implements View.OnClickListener {
	final AppUpdater updater;

	ForceUpdateListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(View v) {
		updater.showDownloadDialog();
	}
}
