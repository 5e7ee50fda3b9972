/*
 * Opens the shared popup at the bottom of the main layout, raised above the confirm button. It
 * hides the add-selection layout until DismissPopupClickListener restores it.
 */
package com.quamefen.android.activity.contacts;

import android.view.Gravity;
import android.view.View;

import com.quamefen.android.R;

class ShowPopupClickListener implements View.OnClickListener {
	final ChatCardMianActivity activity;

	ShowPopupClickListener(ChatCardMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The offset is the confirm button's height plus 18 pixels, so a 96-pixel button places
		// the popup 114 pixels above the bottom.
		int y = ChatCardMianActivity.sureButton.getHeight() + 18;
		ChatCardMianActivity.popupWindow.showAtLocation((View) activity.findViewById(R.id.main), Gravity.BOTTOM, 0, y);
		ChatCardMianActivity.selectAddLayout.setVisibility(View.GONE);

	}

}
