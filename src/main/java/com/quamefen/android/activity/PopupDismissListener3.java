package com.quamefen.android.activity;

import android.widget.PopupWindow;

/**
 * Has no effect when the popup is dismissed.
 */
class PopupDismissListener3 implements PopupWindow.OnDismissListener {

	final ConversationPopupListener owner;

	PopupDismissListener3(ConversationPopupListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
	}
}
