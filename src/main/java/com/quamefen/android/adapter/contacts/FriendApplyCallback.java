/*
 * Reacts to the result of a friend request for the contact selected in the adapter reached through
 * holder. Success marks that contact as a friend, redraws the list and shows a toast; failure only
 * shows a failure toast.
 */
package com.quamefen.android.adapter.contacts;

import com.quamefen.android.IM.FriendApplyListener;
import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.utils.AppUtils;

/**
 * 申请好友回调监听
 */
class FriendApplyCallback implements FriendApplyListener{

	final MobileContactsAddCallback holder;
	
	FriendApplyCallback(MobileContactsAddCallback holder) {
		this.holder = holder;
	}

	@Override
	public void onSuccess(FriendApply data) {
		holder.adapter.selectedContact.setFriend(true);
		holder.adapter.self.notifyDataSetChanged();
		// Add-friend status 1 gets the "sent, awaiting approval" toast; any other status gets the
		// "friend added" toast.
		if (holder.adapter.selectedContact.getAddFriendStatus() == 1) {
			AppUtils.showToast(holder.adapter.activity, "验证信息发送成功,等待通过");
		} else {
			AppUtils.showToast(holder.adapter.activity, "好友添加成功");
		}
	}

	@Override
	public void onError(String data) {
		AppUtils.showToast(holder.adapter.activity, "验证信息发送失败,稍后重试");		
	}
	
}
