/*
 * Dismisses the chat screen's selection popup when its view is clicked.
 */
package com.quamefen.android.activity;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {

	final MsgChatActivity activity;

	PopupDismissClickListener(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.selectPopup.dismiss();
	}
}
