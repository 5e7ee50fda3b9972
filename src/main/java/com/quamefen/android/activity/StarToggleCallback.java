/*
 * Finishes adding or removing the star on the shown user's card, depending on the adding flag
 * fixed at construction, and then broadcasts the new state.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.IM.CompletionListener;
import com.quamefen.android.utils.AppUtils;

class StarToggleCallback implements CompletionListener {

	final UserDetailActivity activity;
	private final boolean adding;

	StarToggleCallback(UserDetailActivity activity, boolean isAdd) {
		this.activity = activity;
		this.adding = isAdd;
	}

	@Override
	public void onComplete() {
		// Both branches set the card's isStar, the activity's isStar and isUpdated, rebuild
		// menuItems and update starImage's visibility. Only the add branch dismisses popupWindow.
		if (adding) {
			AppUtils.showToast(activity.context, "添加星标成功！");
			activity.isUpdated = true;
			activity.userCard.setIsStar(1);
			activity.popupWindow.dismiss();
			activity.starImage.setVisibility(View.VISIBLE);
			activity.isStar = true;
			activity.buildMenuItems();
		} else {
			activity.userCard.setIsStar(0);
			AppUtils.showToast(activity.context, "取消星标成功！");
			activity.isStar = false;
			activity.isUpdated = true;
			activity.buildMenuItems();
			activity.starImage.setVisibility(View.GONE);
		}
		// The "com.quamefen.im.star" broadcast carries type "1", star as 1 or 0 taken from isStar,
		// and the card's sid. For example, after a removal it sends star 0.
		Intent intent = new Intent("com.quamefen.im.star");
		intent.putExtra("type", "1");
		intent.putExtra("star", activity.isStar ? 1 : 0);
		intent.putExtra("sid", activity.userCard.getSid());
		activity.context.sendBroadcast(intent);
	}

	@Override
	public void onError(String reason) {
		// On error only the add path closes the popup, and the star state is left unchanged in
		// both cases.
		if (adding) {
			AppUtils.showToast(activity.context, "添加星标失败！");
			activity.popupWindow.dismiss();
		} else {
			AppUtils.showToast(activity.context, "取消星标失败！");
		}
	}
}
