/*
 * Click handler that stores the clicked view's numeric tag as the selected index, then calls
 * sendText with an empty string and 1.
 */
package com.quamefen.android.activity;

import android.view.View;

class MsgSendClickListener implements View.OnClickListener
{
	final MsgChatActivity activity;

	MsgSendClickListener(MsgChatActivity paramMsgChatActivity)
	{
		this.activity = paramMsgChatActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		// The tag must hold an integer string, or parseInt throws.
		this.activity.selectedIndex = Integer.parseInt(paramView.getTag().toString());
		this.activity.sendText("", 1);
	}
}
