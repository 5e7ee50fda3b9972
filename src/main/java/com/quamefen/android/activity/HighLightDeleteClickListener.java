/*
 * Deletes the highlight tag stored on the clicked view by asking AboutMeActivity to update with
 * nothing to add.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.entity.HighLight;

/**
 * 点击 高亮标签 -> 删除高亮标签
 * 
 */
class HighLightDeleteClickListener implements View.OnClickListener {

	final AboutMeActivity activity;

	HighLightDeleteClickListener(AboutMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateHighLight(null, (HighLight) v.getTag());
	}
}
