/*
 * Handles splash navigation messages. A what of 1 opens LoginActivity and closes the splash. A
 * what of 2 checks the account when stored user info exists, and otherwise does the same as 1. Any
 * other value is read but causes nothing.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quamefen.android.MainApplication;
import com.quamefen.android.activity.login.LoginActivity;

class SplashHandler extends Handler
{
	final SplashActivity activity;

	/**
	 * Takes an explicit Looper, so messages run on the thread that owns it.
	 */
	public SplashHandler(SplashActivity paramSplashActivity, Looper paramLooper)
	{
		super(paramLooper);
		this.activity = paramSplashActivity;
	}

	@Override
	public void handleMessage(Message paramMessage)
	{
		super.handleMessage(paramMessage);
		if (paramMessage.what == 1)
		{
			Intent localIntent = new Intent(this.activity, LoginActivity.class);
			this.activity.startActivity(localIntent);
			this.activity.finish();
		}
		else if (paramMessage.what == 2)
		{
			if (MainApplication.loadUserInfo() != null)
				this.activity.checkAccount();
			else
			{
				Intent localIntent2 = new Intent(this.activity, LoginActivity.class);
				this.activity.startActivity(localIntent2);
				this.activity.finish();
			}
		}
		else
		{
			int what = paramMessage.what;
		}
	}
}
