package com.quamefen.android.activity.teamnotice;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.widget.HeadTitleCallback;

/**
 * 团队公告标题栏：管理员点右键去发布公告（请求码 1234，结果回到 onActivityResult）
 */
class TitleClickListener implements HeadTitleCallback {
	final TeamNoticeActivity activity;

	TitleClickListener(TeamNoticeActivity activity) {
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
		activity.startActivityForResult(new Intent(activity, TeamNoticePublish.class), 1234);
	}

	@Override
	public void onFourthButtonClick(View v) {
	}
}
