/*
 * Header callback for AboutMeActivity. Its second button opens AboutMeSearchActivity and passes
 * the activity's current keyword list under the extra "high"; the first, third and fourth buttons
 * do nothing.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.widget.HeadTitleCallback;

class AboutMeSearchListener implements HeadTitleCallback {

	final AboutMeActivity activity;

	AboutMeSearchListener(AboutMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFirstButtonClick(View v) {
	}

	@Override
	public void onSecondButtonClick(View v) {
		Intent intent = new Intent(activity.self, AboutMeSearchActivity.class);
		intent.putExtra("high", activity.highLights);// 关键字列表
		activity.startActivity(intent);
	}

	@Override
	public void onThirdButtonClick(View v) {
	}

	@Override
	public void onFourthButtonClick(View v) {
	}
}
