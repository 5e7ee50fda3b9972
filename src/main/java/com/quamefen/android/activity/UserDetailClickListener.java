/*
 * Click dispatcher for the user detail popup, choosing an action from the clicked view's Integer
 * tag. Tag 1 toggles the star: a card with isStar 1 asks for confirmation first, and any other
 * card is starred at once with true. Tag 2 opens a multi-select contact picker with request code
 * 7. Tag 3 asks for confirmation before deleting the friend, continuing in DeleteFriendCallback.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.utils.DialogHelper;
import com.quamefen.android.utils.EmptyUtils;

class UserDetailClickListener implements View.OnClickListener
{
	final UserDetailActivity activity;

	UserDetailClickListener(UserDetailActivity paramUserDetailActivity)
	{
		this.activity = paramUserDetailActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		// The tag must be an Integer; a null tag fails when unboxed for the switch.
		switch ((Integer)paramView.getTag())
		{
		case 1:
			this.activity.popupWindow.dismiss();
			if ((EmptyUtils.isNotNull(this.activity.userCard.getIsStar())) && (this.activity.userCard.getIsStar().intValue() == 1))
			{
				StarRequestCallback localStarRequestCallback = new StarRequestCallback(this);
				DialogHelper.showConfirmDialog(this.activity.context, "提示", "取消星标?", localStarRequestCallback);
				break;
			}
			this.activity.sendFriendRequest("请求中...", this.activity.userCard.getSid(), this.activity.userCard.getCname(), true);
			break;
		case 2:
		{
			Intent localIntent = new Intent(this.activity.context, ChatCardMianActivity.class);
			localIntent.putExtra("isDisplayTeamUser", true);
			localIntent.putExtra("isDisplayFirend", true);
			localIntent.putExtra("isDisplayGroup", true);
			localIntent.putExtra("isMutiCheck", true);
			this.activity.startActivityForResult(localIntent, 7);
			this.activity.popupWindow.dismiss();
			break;
		}
		case 3:
		{
			DeleteFriendCallback localDeleteFriendCallback = new DeleteFriendCallback(this);
			DialogHelper.showConfirmDialog(this.activity.context, "提示", "删除好友?", localDeleteFriendCallback);
			break;
		}
		default:
			break;
		}
	}
}
