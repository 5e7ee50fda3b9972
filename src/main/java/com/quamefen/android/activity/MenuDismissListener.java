/*
 * Dismiss listener for the main activity's menu popup that does nothing when the popup closes.
 */
package com.quamefen.android.activity;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener
{
	final MainActivity activity;

	MenuDismissListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss()
	{

	}
}
