package com.quamefen.android.activity.doingaffair;

import android.view.View;

import com.quamefen.android.widget.HeadTitleCallback;

/**
 * 待办事项标题栏：右键弹出“显示/隐藏已完成、清空已完成”菜单
 */
class HeadTitleClickListener implements HeadTitleCallback {
	final DoingAffairActivity activity;

	HeadTitleClickListener(DoingAffairActivity activity) {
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
		// 菜单挂在右键下方
		activity.popupAnchor = v;
		activity.showPopupMenu();
	}

	@Override
	public void onFourthButtonClick(View v) {
	}
}
