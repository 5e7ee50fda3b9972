/*
 * Confirm handler for adding a friend directly. On confirm it sends the local user's sid and name
 * plus the target card's sid through ImSender, shows a wait message and reports to
 * FriendApplyCallback; cancel does nothing.
 */
package com.quamefen.android.activity;

import com.quamefen.android.MainApplication;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.ImSender;

class AddFriendDialogListener implements ConfirmCallback {

	final AddFriendClickListener owner;

	AddFriendDialogListener(AddFriendClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {

		ImSender.getInstance(owner.activity.context).sendWithTag(
				MainApplication.loadUserInfo().getSid(),
				MainApplication.loadUserInfo().getCname(),
				owner.activity.userCard.getSid(), "好友信息添加中，请稍等.....",
				new FriendApplyCallback(this));
	}

	@Override
	public void onCancel() {
	}
}
