package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.widget.HeadTitleCallback;

/**
 * 主页标题栏：左键开关左侧菜单（头部菜单单击事件）
 */
class TitleClickListener implements HeadTitleCallback {
	final MainActivity activity;

	TitleClickListener(MainActivity activity) {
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
		activity.headClickListener.onClick(v);
	}
}
