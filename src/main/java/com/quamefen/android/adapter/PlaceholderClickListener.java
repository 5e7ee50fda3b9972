package com.quamefen.android.adapter;

import android.view.View;

/**
 * 输入框占位点击监听类
 *
 */
class PlaceholderClickListener implements View.OnClickListener {
	/**
	 * Kept so the click can reach the adapter; the click itself does nothing.
	 */
	final HelpFeedbackAdapter adapter;

	/**
	 * 初始化
	 * @param adapter The adapter to access the instance
	 */
	PlaceholderClickListener(HelpFeedbackAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
	}
}
