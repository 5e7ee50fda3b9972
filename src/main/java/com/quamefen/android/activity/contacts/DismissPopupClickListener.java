/*
 * Dismisses the activity's shared popup and shows the add-selection layout again, undoing what
 * ShowPopupClickListener hides.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
	final ChatCardMianActivity activity;

	DismissPopupClickListener(ChatCardMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		ChatCardMianActivity.popupWindow.dismiss();
		ChatCardMianActivity.selectAddLayout.setVisibility(View.VISIBLE);

	}

}
