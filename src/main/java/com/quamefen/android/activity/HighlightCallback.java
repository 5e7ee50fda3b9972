/*
 * Handles the JSON reply for the main activity and, on success, stores the returned string under
 * the "highLight" key in AppSettings.
 */
package com.quamefen.android.activity;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.utils.JsonHttpHandler;

class HighlightCallback extends JsonHttpHandler<JsonResult<String>>
{
	final MainActivity activity;

	HighlightCallback(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleResult(JsonResult<String> msg)
	{

		if (msg != null && msg.isSuccess())
		{
			String highLight = msg.getResult();
			AppSettings.putString(activity, "highLight", highLight);

		}
	}

	/**
	 * Errors are ignored, so any previously stored value stays in place.
	 */
	@Override
	public void onError(String msg)
	{


	}

}
