/*
 * Update-check callback for the splash screen. An error or no-update result goes straight to the
 * login check. An available update records the check time and shows either a forced or an optional
 * dialog. Cancelling the optional dialog continues through SplashUpdateCallback.
 */
package com.quamefen.android.activity;

import java.util.Date;

import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.UpdateCheckCallback;

class SplashCallback implements UpdateCheckCallback
{
	final SplashActivity activity;

	SplashCallback(SplashActivity paramSplashActivity)
	{
		this.activity = paramSplashActivity;
	}

	@Override
	public void onError(String paramString)
	{
		this.activity.checkLoginAndNavigate();
	}

	@Override
	public void onNoUpdate()
	{
		this.activity.checkLoginAndNavigate();
	}

	@Override
	public void onUpdate(boolean paramBoolean)
	{
		// The check time is stored before either dialog is shown.
		AppSettings.putString(this.activity, "APP_UPDATE_TIME", DateUtils.format2(new Date(), DateUtils.DATE_PATTERN));
		if (paramBoolean)
			this.activity.updateChecker.showForceUpdateDialog();
		else
			this.activity.updateChecker.showUpdateDialog(new SplashUpdateCallback(this));
	}
}
