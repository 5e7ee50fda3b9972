/*
 * Starts adding the shown user as a friend from UserDetailActivity, picking the dialog by the
 * card's add-friend status and keeping it in progressDialog.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.MainApplication;
import com.quamefen.android.utils.DialogHelper;

class AddFriendClickListener implements View.OnClickListener {

	final UserDetailActivity activity;

	AddFriendClickListener(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Status 1 asks for a verification message, prefilled with the local user's name and
		// handled by cardCallback. Any other value asks only for a confirm, handled by
		// AddFriendDialogListener.
		if (activity.userCard.getAddFriendStatus() == 1)
			activity.progressDialog = DialogHelper.showInputDialog(activity.context,
					"发送邀请", "", "", "您好！我是" + MainApplication.loadUserInfo().getCname(),
					activity.cardCallback);
		else
			activity.progressDialog = DialogHelper.showConfirmDialog(activity.context,
					"确认添加好友", "", new AddFriendDialogListener(this));
	}
}
