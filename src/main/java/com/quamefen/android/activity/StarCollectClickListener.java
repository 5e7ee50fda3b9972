/*
 * When its view is clicked, starts StarCollectActivity with no extras. It then calls
 * closeMenu(false) on the main activity's leftMenu, so the left menu does not stay open.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.starcollect.StarCollectActivity;

class StarCollectClickListener implements View.OnClickListener {
	final MainMenuActivity activity;

	StarCollectClickListener(MainMenuActivity paramMainMenuActivity) {
		this.activity = paramMainMenuActivity;
	}

	@Override
	public void onClick(View v) {
		Intent localIntent = new Intent(this.activity, StarCollectActivity.class);
		this.activity.startActivity(localIntent);

		// 点击左侧返回关闭左侧
		this.activity.leftMenu.closeMenu(false);
	}
}
