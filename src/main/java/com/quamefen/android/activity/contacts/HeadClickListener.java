package com.quamefen.android.activity.contacts;

import android.view.View;

import com.quamefen.android.widget.HeadTitleCallback;

/**
 * 团队成员列表的标题栏：只有返回键，由 HeadTitleView 自己处理，其余按键不做事
 */
class HeadClickListener implements HeadTitleCallback {

	final CompanyContactsActivity activity;

	HeadClickListener(CompanyContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFirstButtonClick(View v) {
	}

	@Override
	public void onSecondButtonClick(View v) {
	}

	@Override
	public void onThirdButtonClick(View v) {
	}

	@Override
	public void onFourthButtonClick(View v) {
	}
}
