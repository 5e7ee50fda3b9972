/*
 * Reacts to an update check for the main activity. A forced update shows the force-update dialog,
 * and an optional one shows the normal dialog with ServerCheckDoneListener for cancellation. No
 * update and errors do nothing.
 */
package com.quamefen.android.activity;

import com.quamefen.android.utils.UpdateCheckCallback;

class ServerCheckListener implements UpdateCheckCallback
{
	final MainActivity activity;

	ServerCheckListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onNoUpdate()
	{

	}

	@Override
	public void onError(String msg)
	{

	}

	@Override
	public void onUpdate(boolean isForced)
	{
		if (isForced)
		{
			activity.updateChecker.showForceUpdateDialog();
		} else
		{
			activity.updateChecker.showUpdateDialog(new ServerCheckDoneListener(this));
		}

	}
}
