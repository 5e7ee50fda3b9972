/*
 * When its view is clicked, starts DoingAffairActivity with no extras. It then calls
 * closeMenu(false) on the main activity's leftMenu, so the left menu closes after the new screen
 * is requested.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.doingaffair.DoingAffairActivity;

class DoingAffairClickListener implements View.OnClickListener {
	final MainMenuActivity activity;

	DoingAffairClickListener(MainMenuActivity paramMainMenuActivity) {
		this.activity = paramMainMenuActivity;
	}

	@Override
	public void onClick(View v) {
		Intent localIntent = new Intent(this.activity, DoingAffairActivity.class);
		this.activity.startActivity(localIntent);
		// 点击左侧返回关闭左侧
		this.activity.leftMenu.closeMenu(false);
	}
}
