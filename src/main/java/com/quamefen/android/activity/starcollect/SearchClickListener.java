/*
 * Handles the search screen's back and clear buttons: back finishes StarCollectSearchActivity,
 * clear empties its search box, and other view ids are ignored.
 */
package com.quamefen.android.activity.starcollect;

import android.view.View;

import com.quamefen.android.R;

/**
 * 搜索点击监听
 * 
 *
 */

class SearchClickListener implements View.OnClickListener {
	// 搜索实体
	final StarCollectSearchActivity activity;

	/**
	 * 搜索监听
	 * 
	 * @param starCollectSearchActivity
	 */

	SearchClickListener(StarCollectSearchActivity starCollectSearchActivity) {
		this.activity = starCollectSearchActivity;
	}

	/**
	 * 搜索点击
	 */

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回按钮
		case R.id.img_search_back:
			activity.finish();
			break;

		// 删除按钮
		case R.id.img_search_delet:
			// Clearing goes through setText, so the text watcher registered on this box also sees
			// the change.
			activity.searchEdit.setText("");
			break;
		}
	}
}
