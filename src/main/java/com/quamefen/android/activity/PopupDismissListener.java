package com.quamefen.android.activity;

import android.widget.PopupWindow;

/**
 * Popup dismiss listener that does nothing.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener
{
	final MainActivity activity;

	PopupDismissListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss()
	{

	}
}
