package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.widget.HeadTitleCallback;

/**
 * 位置详情标题栏：只有返回键（由标题栏自己处理），其余键无事可做
 */
class DetailTitleClickListener implements HeadTitleCallback {
	final ChatBaiDuLocationDetailActivity activity;

	DetailTitleClickListener(ChatBaiDuLocationDetailActivity activity) {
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
