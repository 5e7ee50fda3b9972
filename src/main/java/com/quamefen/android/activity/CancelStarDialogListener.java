/*
 * On confirm, calls the activity's sendFriendRequest with the false flag and the card's sid and
 * name. It does so only when the card's isStar is non-null and equals 1, so an unstarred card
 * sends nothing.
 */
package com.quamefen.android.activity;

import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.EmptyUtils;

class CancelStarDialogListener implements ConfirmCallback {

	final CancelStarClickListener owner;

	CancelStarDialogListener(CancelStarClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		if (EmptyUtils.isNotNull(owner.activity.userCard.getIsStar())
				&& owner.activity.userCard.getIsStar() == 1) {
			owner.activity.sendFriendRequest("请求中...",
					owner.activity.userCard.getSid(),
					owner.activity.userCard.getCname(), false);
		}
	}

	@Override
	public void onCancel() {
	}
}
