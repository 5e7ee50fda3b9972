package com.quamefen.android.activity.teamnotice;

import android.view.View;

import com.quamefen.android.widget.HeadTitleCallback;

/**
 * 发布公告标题栏：右键“发送”提交公告
 */
class PublishTitleClickListener implements HeadTitleCallback {
	final TeamNoticePublish activity;

	PublishTitleClickListener(TeamNoticePublish activity) {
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
		activity.submitNotice();
	}

	@Override
	public void onFourthButtonClick(View v) {
	}
}
