/*
 * When its view is clicked, starts the personal info settings screen with no extras. It then calls
 * closeMenu(false) on the main activity's leftMenu so the left menu closes.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.setting.SettingPersonalInfoActivity;

class PersonalInfoClickListener implements View.OnClickListener {
	final MainMenuActivity activity;

	PersonalInfoClickListener(MainMenuActivity paramMainMenuActivity) {
		this.activity = paramMainMenuActivity;
	}

	@Override
	public void onClick(View v) {
		Intent localIntent = new Intent(this.activity, SettingPersonalInfoActivity.class);
		this.activity.startActivity(localIntent);
		// 点击左侧返回关闭左侧
		this.activity.leftMenu.closeMenu(false);
	}

}
