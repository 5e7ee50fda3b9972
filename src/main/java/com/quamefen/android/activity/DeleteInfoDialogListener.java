/*
 * Confirm callback for the delete prompt shown by AboutMeMenuClickListener. Confirming calls the
 * activity's deleteMessage; cancelling leaves the message in place.
 */
package com.quamefen.android.activity;

import com.quamefen.android.utils.ConfirmCallback;

class DeleteInfoDialogListener implements ConfirmCallback {
	
	final AboutMeMenuClickListener owner;
	
	DeleteInfoDialogListener(AboutMeMenuClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onConfirm() {
		owner.activity.deleteMessage();
	}
	
	@Override
	public void onCancel() {
	}
}
