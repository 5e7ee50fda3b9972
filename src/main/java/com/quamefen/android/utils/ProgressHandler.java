package com.quamefen.android.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Updates the progress bar and, once all bytes have arrived, installs the package; a failed
 * download (what 2) closes the dialog.
 */
@SuppressLint("HandlerLeak")
class ProgressHandler extends Handler {
	final AppUpdater updater;

	ProgressHandler(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			updater.progressBar.setProgress((int) updater.progress);
			// The finished flag ensures installation runs once, even if more messages arrive after
			// the download completes.
			if (updater.downloadedBytes >= updater.totalBytes && !updater.finished) {
				updater.progressDialog.dismiss();
				updater.installApk();
				updater.finished = true;
				// Finishing the activity right after launching the installer leaves the installer
				// in the foreground.
				updater.activity.finish();
			}

		} else if (msg.what == 2) {
			// The download failed: the screen ends as after a finished download, without installing.
			updater.progressDialog.dismiss();
			AppUtils.showToast(updater.activity, "下载失败");
			updater.activity.finish();
		}
		super.handleMessage(msg);
	}
}
