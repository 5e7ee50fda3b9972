/*
 * Dismiss listener for a popup opened by ConversationPopupListener; closing the popup runs no
 * code.
 */
package com.quamefen.android.activity;

import android.widget.PopupWindow;

class ConversationPopupDismissListener implements PopupWindow.OnDismissListener {

	final ConversationPopupListener owner;

	ConversationPopupDismissListener(ConversationPopupListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
	}
}
