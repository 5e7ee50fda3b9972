/*
 * When its view is clicked, opens the same contacts screen as the friend entry but with "flag" set
 * to "leftMenuGroup". It then calls closeMenu(false) on the main activity's leftMenu so the left
 * menu closes.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.contacts.ContactsMianActivity;

class ContactsGroupClickListener implements View.OnClickListener {
	final MainMenuActivity activity;

	ContactsGroupClickListener(MainMenuActivity paramMainMenuActivity) {
		this.activity = paramMainMenuActivity;
	}

	@Override
	public void onClick(View v) {
		Intent localIntent = new Intent(this.activity, ContactsMianActivity.class);
		localIntent.putExtra("flag", "leftMenuGroup");
		this.activity.startActivity(localIntent);

		// 点击左侧列表关闭左侧
		this.activity.leftMenu.closeMenu(false);
	}
}
