/*
 * Confirm-dialog callback for removing a friend: confirming asks ImSender to delete the user shown
 * on the owning detail screen, and cancelling does nothing.
 */
package com.quamefen.android.activity;

import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.ImSender;

class DeleteFriendCallback implements ConfirmCallback
{
	final UserDetailClickListener listener;

	DeleteFriendCallback(UserDetailClickListener paramUserDetailClickListener)
	{
		this.listener = paramUserDetailClickListener;
	}

	@Override
	public void onCancel()
	{
	}

	@Override
	public void onConfirm()
	{
		// Sends the shown card's sid with a progress text; DeleteFriendResultCallback handles the
		// outcome.
		ImSender.getInstance(this.listener.activity.context).deleteFriend(this.listener.activity.userCard.getSid(), "请求中...", new DeleteFriendResultCallback(this));
	}
}
