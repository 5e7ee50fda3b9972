/*
 * Reports the result of a direct friend add started from AddFriendDialogListener, reaching
 * UserDetailActivity through owner.owner.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.IM.FriendApplyListener;
import com.quamefen.android.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

class FriendApplyCallback implements FriendApplyListener {

	final AddFriendDialogListener owner;

	FriendApplyCallback(AddFriendDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(FriendApply apply) {
		AppUtils.showToast(owner.owner.activity.context, "好友添加成功");
		// On success the page switches to the friend state. isFriend is set, the add button is
		// hidden and a "delete friend" entry with its icon is appended to menuItems, which
		// PopupMenuListener passes to the popup menu.
		owner.owner.activity.isFriend = true;
		owner.owner.activity.addFriendButton.setVisibility(View.GONE);
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("text", "删除好友");
		item.put("icon", R.drawable.selector_usercard_delete);
		owner.owner.activity.menuItems.add(item);
	}

	@Override
	public void onError(String reason) {
		AppUtils.showToast(owner.owner.activity.context, "好友添加失败，请稍后重试.....");
	}
}
