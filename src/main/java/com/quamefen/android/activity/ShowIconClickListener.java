/*
 * Opens ShowIconActivity for the user at lastSid. It passes the card's app value as iconSize, or
 * "0" while the card is still null.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

class ShowIconClickListener implements View.OnClickListener {

	final UserDetailActivity activity;

	ShowIconClickListener(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ShowIconActivity.class);
		intent.putExtra("sid", activity.lastSid);
		intent.putExtra("iconSize",
				(activity.userCard != null ? activity.userCard.getApp() : "0"));
		activity.startActivity(intent);
	}
}
