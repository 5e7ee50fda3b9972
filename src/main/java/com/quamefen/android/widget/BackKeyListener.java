/*
 * Turns a Back key press on LoadingDialog into a cancel, unless inhibitBack is set. It calls the
 * dismiss callback, dismisses the dialog, cancels a request that is neither cancelled nor
 * finished, and reports that request to a BaseActivity that is not finishing.
 */
package com.quamefen.android.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.quamefen.android.activity.BaseActivity;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final LoadingDialog dialog;
	
	BackKeyListener(LoadingDialog owner) {
		dialog = owner;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (!this.dialog.inhibitBack) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (this.dialog.cb != null) {
					this.dialog.cb.onCancel();
				}
				this.dialog.dismiss();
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
		// Returning false leaves the key unconsumed, so the dialog's own key handling still runs.
		return false;
	}
}
