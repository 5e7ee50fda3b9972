/*
 * Reports the result of a friend verification request sent by FriendVerifyDialogListener.
 */
package com.quamefen.android.activity;

import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.IM.FriendApplyListener;
import com.quamefen.android.utils.AppUtils;

class FriendVerifyCallback implements FriendApplyListener {

	final FriendVerifyDialogListener owner;

	FriendVerifyCallback(FriendVerifyDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(FriendApply apply) {
		AppUtils.showToast(owner.activity.context, "发送成功，等待对方验证");
		// After a successful send, the add button is disabled and labelled as waiting, so the
		// request cannot be sent again from this page. Any error, whatever its reason, shows the
		// already-sent-within-24-hours message.
		owner.activity.addFriendButton.setEnabled(false);
		owner.activity.addFriendButton.setText("等待通过");
	}

	@Override
	public void onError(String reason) {
		AppUtils.showToast(owner.activity.context, "您已经发送过邀请，请24小时以后再试");
	}
}
