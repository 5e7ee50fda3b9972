/*
 * When its view is clicked, opens the contacts screen with the "flag" extra set to
 * "leftMenuFriend". It then calls closeMenu(false) on the main activity's leftMenu, so the left
 * menu does not stay open.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.contacts.ContactsMianActivity;

class ContactsFriendClickListener implements View.OnClickListener {

	final MainMenuActivity activity;

	ContactsFriendClickListener(MainMenuActivity paramMainMenuActivity) {
		this.activity = paramMainMenuActivity;
	}

	@Override
	public void onClick(View v) {
		Intent localIntent = new Intent(this.activity, ContactsMianActivity.class);
		localIntent.putExtra("flag", "leftMenuFriend");
		this.activity.startActivity(localIntent);
		// 点击左侧返回关闭左侧
		this.activity.leftMenu.closeMenu(false);
	}
}
