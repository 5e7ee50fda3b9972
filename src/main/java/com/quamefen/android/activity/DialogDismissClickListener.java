/*
 * Click handler that closes the dialog stored in the clicked view's tag if it is showing, then
 * logs the user out through AppUtils.
 */
package com.quamefen.android.activity;

import android.app.Dialog;
import android.view.View;

import com.quamefen.android.utils.AppUtils;

class DialogDismissClickListener implements View.OnClickListener
{
	final MainActivity activity;

	DialogDismissClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Dialog dialog = (Dialog) v.getTag();
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		AppUtils.logout(activity);
	}

}
