/*
 * Turns a click into the Activity's onBackPressed, so titleView.context must be an Activity or the
 * cast throws.
 */
package com.quamefen.android.widget;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
	final HeadTitleView titleView;
	
	BackClickListener(HeadTitleView titleView) {
		this.titleView = titleView;
	}
	
	@Override
	public void onClick(View v) {
		((Activity)(titleView.context)).onBackPressed();
	}
}
