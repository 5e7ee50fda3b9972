/*
 * Header callback for UserDetailActivity. Its third button opens the popup menu built from
 * menuItems, anchored on the button, with item clicks going to defaultClickListener.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.utils.PopupMenuHelper;
import com.quamefen.android.widget.HeadTitleCallback;

class PopupMenuListener implements HeadTitleCallback {

	final UserDetailActivity activity;

	PopupMenuListener(UserDetailActivity activity) {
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
		// The window is kept in popupWindow because other handlers, such as
		// RemarkSaveClickListener and StarToggleCallback, dismiss it.
		activity.popupWindow = PopupMenuHelper.showPopupMenu(
				activity.context, activity.menuItems, v,
				activity.defaultClickListener);
	}

	@Override
	public void onFourthButtonClick(View v) {
	}
}
