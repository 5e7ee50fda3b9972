/*
 * Click handler that dismisses the chat activity's selectPopup, which must be set before any click
 * arrives.
 */
package com.quamefen.android.activity;

import android.view.View;

class PopupDismissListener2 implements View.OnClickListener
{
	final MsgChatActivity activity;

	PopupDismissListener2(MsgChatActivity paramMsgChatActivity)
	{
		this.activity = paramMsgChatActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		this.activity.selectPopup.dismiss();
	}
}
