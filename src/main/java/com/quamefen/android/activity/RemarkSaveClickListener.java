/*
 * Saves a new remark name for the shown user from the remarkEdit field, then closes both the
 * confirm dialog and the popup menu.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.ImSender;

class RemarkSaveClickListener implements View.OnClickListener {

	final UserDetailActivity activity;

	RemarkSaveClickListener(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String cname = activity.remarkEdit.getText().toString();
		// Blank input is rejected with a toast. Otherwise the remark is sent with an empty first
		// argument and the card's sid, and RemarkUpdateCallback keeps the typed text to show on
		// success. In both branches popupWindow must already be set.
		if (EmptyUtils.isNotBlank(cname)) {
			ImSender.getInstance(activity.context).sendDetailed("",
					activity.userCard.getSid(), cname, new RemarkUpdateCallback(this, cname));
			activity.confirmDialog.dismiss();
			activity.popupWindow.dismiss();
		} else {
			AppUtils.showToast(activity.context, "不能为空");
			activity.confirmDialog.dismiss();
			activity.popupWindow.dismiss();
		}
	}
}
