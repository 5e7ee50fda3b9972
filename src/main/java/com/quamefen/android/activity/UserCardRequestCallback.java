/*
 * Handles the HTTP response for the user card shown in UserDetailActivity. It stores the card,
 * sets the team state, shows the card in friend, team or plain form, builds the menu and loads the
 * portrait. A null or unsuccessful result closes the page, while a network error only shows a
 * toast and leaves it open.
 */
package com.quamefen.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class UserCardRequestCallback extends JsonHttpHandler<JsonResult<UserCard>> {

	final UserDetailActivity activity;

	UserCardRequestCallback(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String message) {
		AppUtils.showToast(activity.context, "网络连接失败,稍后重试!");
	}

	@Override
	public void handleResult(JsonResult<UserCard> result) {
		if (result == null || !result.isSuccess()) {
			AppUtils.showToast(activity.context, "数据查询失败，稍后重试");
			activity.finish();
			return;
		}

		// The layout and menu button are made visible before the null check, so a successful
		// result with a null card shows the page with nothing filled in.
		activity.allInfoLayout.setVisibility(View.VISIBLE);
		activity.headTitle.setMenuButtonVisible(true);

		activity.userCard = result.getResult();
		if (EmptyUtils.isNotNull(activity.userCard)) {
			String organizationSid = activity.userCard.getOrganizationSid();
			// isTeam is only ever set to true here: when the card's organization sid equals the
			// local user's current organization.
			if (EmptyUtils.isNotBlank(organizationSid)) {
				if (organizationSid.equals(MainApplication
						.loadUserInfo().getCurrentOrganization().getSid()))
					activity.isTeam = true;
			}

			// Friend status takes precedence over team: a friend card (isFriend 1) uses (false,
			// true), a team member uses (true, false) and anyone else uses (false, false).
			if (EmptyUtils.isNotNull(activity.userCard.getIsFriend())
					&& activity.userCard.getIsFriend() == 1)
				activity.showUserCard(activity.userCard, false, true);
			else if (activity.isTeam)
				activity.showUserCard(activity.userCard, true, false);
			else
				activity.showUserCard(activity.userCard, false, false);
			// 构建菜单
			activity.buildMenuItems();
			// App "0" shows the bundled icon_common drawable. Any other value loads the large
			// photo for lastSid, using the local user's app value rather than the card's.
			if (activity.userCard.getApp().equals("0")) {
				Bitmap bitmap = UserDetailActivity.bitmapFromDrawable(activity
						.getResources().getDrawable(R.drawable.icon_common));
				activity.personalInfoImage.setImageBitmap(bitmap);
			} else {
				AppUtils.loadBigPhoto(activity.lastSid,
						activity.personalInfoImage, MainApplication.loadUserInfo()
								.getApp());
			}
		}

	}
}
