/*
 * Click handler that only stores the clicked view's numeric tag as the activity's selected index
 * and sends nothing.
 */
package com.quamefen.android.activity;

import android.view.View;

class MsgTagClickListener implements View.OnClickListener
{
	final MsgChatActivity activity;

	MsgTagClickListener(MsgChatActivity paramMsgChatActivity)
	{
		this.activity = paramMsgChatActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		this.activity.selectedIndex = Integer.parseInt(paramView.getTag().toString());
	}
}
