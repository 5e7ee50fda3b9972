package com.quamefen.android.activity.starcollect;

import android.view.View;

import com.quamefen.android.widget.HeadTitleCallback;

/**
 * Title bar of the starred-item details: the right button opens the item's menu.
 */
class StarCollectHeadClickListener implements HeadTitleCallback {
	final StarCollectDetailsActivity activity;

	StarCollectHeadClickListener(StarCollectDetailsActivity activity) {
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
		activity.menuAnchorView = v;
		activity.showMenu(activity.detailsType);
	}

	@Override
	public void onFourthButtonClick(View v) {
	}
}
