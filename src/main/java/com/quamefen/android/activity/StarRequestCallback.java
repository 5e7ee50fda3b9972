/*
 * Confirm-dialog callback for unstarring a starred contact: confirming calls sendFriendRequest
 * with the card's sid, name and false, and cancelling does nothing.
 */
package com.quamefen.android.activity;

import com.quamefen.android.utils.ConfirmCallback;

class StarRequestCallback implements ConfirmCallback
{
	final UserDetailClickListener listener;

	StarRequestCallback(UserDetailClickListener paramUserDetailClickListener)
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
		this.listener.activity.sendFriendRequest("请求中...", this.listener.activity.userCard.getSid(), this.listener.activity.userCard.getCname(), false);
	}
}
