/*
 * Shows the QR code dialog for the shown user, passing the card's app value, or "1000" when the
 * card is still null.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.utils.AppUtils;

class UserAvatarClickListener implements View.OnClickListener {

	final UserDetailActivity activity;

	UserAvatarClickListener(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.showQrCodeDialog(activity, activity.userCard,
				(activity.userCard != null ? activity.userCard.getApp()
						: "1000"));
	}
}
