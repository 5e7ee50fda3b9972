package com.quamefen.android.adapter;

import android.view.View;

/**
 * 空内容回复点击监听类
 *
 */
class EmptyClickListener implements View.OnClickListener {
	/**
	 * Kept so the click can reach the adapter; the click itself does nothing.
	 */
	final HelpFeedbackAdapter adapter;

	/**
	 * 初始化
	 * @param adapter The adapter to access the instance
	 */
	EmptyClickListener(HelpFeedbackAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {

	}
}
