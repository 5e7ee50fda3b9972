package com.quamefen.android.widget;

import android.view.View;

import com.quamefen.android.activity.BaseActivity;

class CancelClickListener implements View.OnClickListener {
	final LoadingDialog dialog;
	
	CancelClickListener(LoadingDialog owner) {
		dialog = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Skipped when either isCancelled() or isFinished() is already true, so a request is reported at most once
		// through here.
		if (this.dialog.request != null && !this.dialog.request.isCancelled() && !this.dialog.request.isFinished()) {
			this.dialog.request.cancel(true);
			if (this.dialog.context != null && this.dialog.context instanceof BaseActivity) {
				BaseActivity activity = (BaseActivity)this.dialog.context;
				if (activity != null && !activity.isFinishing()) {
					activity.onEvent(this.dialog.request);
				}
			}
		}
	}
}
