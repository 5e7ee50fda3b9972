/*
 * Cancel callback passed to the optional update dialog; cancelling the update takes no action.
 */
package com.quamefen.android.activity;

import com.quamefen.android.utils.UpdateCancelCallback;

class ServerCheckDoneListener implements UpdateCancelCallback
{
	final ServerCheckListener owner;

	ServerCheckDoneListener(ServerCheckListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel()
	{

	}
}
