/*
 * Asks for confirmation before removing the star from the shown user. If the activity's sid is
 * "1", the click is ignored.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.utils.DialogHelper;

class CancelStarClickListener implements View.OnClickListener {

	final UserDetailActivity activity;

	CancelStarClickListener(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.sid.equals("1")) {
			DialogHelper.showConfirmDialog(activity.context, "提示",
					"取消星标?", new CancelStarDialogListener(this));
		}
	}
}
