/*
 * Cancelling the optional update dialog continues startup by running the splash activity's login
 * check through the outer SplashCallback.
 */
package com.quamefen.android.activity;

import com.quamefen.android.utils.UpdateCancelCallback;

class SplashUpdateCallback implements UpdateCancelCallback
{
	final SplashCallback callback;

	SplashUpdateCallback(SplashCallback paramSplashCallback)
	{
		this.callback = paramSplashCallback;
	}

	@Override
	public void onCancel()
	{
		this.callback.activity.checkLoginAndNavigate();
	}
}
