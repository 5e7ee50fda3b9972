/*
 * Click handler that closes the image viewer activity it was built with.
 */
package com.quamefen.android.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
	final ChatViewImgActivity activity;

	FinishClickListener(ChatViewImgActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
