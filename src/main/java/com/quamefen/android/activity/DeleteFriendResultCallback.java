/*
 * Handles the result of the deletion started by DeleteFriendCallback: success shows a toast, flags
 * the detail activity as deleted and leaves it, while failure only shows a toast.
 */
package com.quamefen.android.activity;

import com.quamefen.android.IM.ActionListener;
import com.quamefen.android.utils.AppUtils;

class DeleteFriendResultCallback implements ActionListener
{
	final DeleteFriendCallback callback;

	DeleteFriendResultCallback(DeleteFriendCallback paramDeleteFriendCallback)
	{
		this.callback = paramDeleteFriendCallback;
	}

	@Override
	public void onComplete()
	{
		AppUtils.showToast(this.callback.listener.activity.context, "删除成功！");
		// The flag is set before onBackPressed runs, so it is already true during the back
		// navigation.
		this.callback.listener.activity.isDeleted = true;
		this.callback.listener.activity.onBackPressed();
	}

	@Override
	public void onError(String paramString)
	{
		AppUtils.showToast(this.callback.listener.activity.context, "删除失败！");
	}
}
