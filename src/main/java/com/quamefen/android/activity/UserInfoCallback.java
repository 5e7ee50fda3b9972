/*
 * HTTP result handler that picks where the splash screen goes after fetching the user's profile. A
 * successful result replaces MainApplication.userInfo. With at least one organization it opens
 * LoginReportActivity; otherwise it prompts to create a team and opens CreateTeamActivity, and
 * both paths finish the splash. A failed result or request error sends message 1 to the splash
 * handler, which falls back to the login screen.
 */
package com.quamefen.android.activity;

import android.content.Intent;

import com.quamefen.android.MainApplication;
import com.quamefen.android.activity.login.LoginReportActivity;
import com.quamefen.android.activity.register.CreateTeamActivity;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class UserInfoCallback extends JsonHttpHandler<JsonResult<UserInfo>>
{
	final SplashActivity activity;

	UserInfoCallback(SplashActivity paramSplashActivity)
	{
		super();
		this.activity = paramSplashActivity;
	}

	@Override
	public void handleResult(JsonResult<UserInfo> paramJsonResult)
	{
		if ((paramJsonResult != null) && (paramJsonResult.isSuccess()))
		{
			// The stored profile is read before the global is overwritten, so its current
			// organization can be carried over when the sid shows it is the same user.
			UserInfo localUserInfo = MainApplication.loadUserInfo();
			MainApplication.userInfo = paramJsonResult.getResult();
			if ((MainApplication.userInfo != null) && (!EmptyUtils.isCollectionEmpty(MainApplication.userInfo.getSysOrganizations())))
			{
				if (localUserInfo.getSid().equals(MainApplication.userInfo.getSid()))
					MainApplication.userInfo.setCurrentOrganization(localUserInfo.getCurrentOrganization());
				Intent localIntent = new Intent(this.activity, LoginReportActivity.class);
				localIntent.putExtra("ignoreTime", true);
				this.activity.startActivity(localIntent);
			}
			else
			{
				AppUtils.showToast(this.activity, "尚未创建团队，请创建团队");
				Intent localIntent = new Intent(this.activity, CreateTeamActivity.class);
				localIntent.putExtra("ignoreTime", true);
				this.activity.startActivity(localIntent);
			}
			this.activity.finish();
		}
		else
		{
			this.activity.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onError(String paramString)
	{
		this.activity.handler.sendEmptyMessage(1);
	}
}
