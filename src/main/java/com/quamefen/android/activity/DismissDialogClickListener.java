/*
 * Closes UserDetailActivity's confirmDialog; that dialog must already exist when the click
 * arrives.
 */
package com.quamefen.android.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final UserDetailActivity activity;

	DismissDialogClickListener(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
}
