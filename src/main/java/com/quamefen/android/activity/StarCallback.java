/*
 * Handles the reply to toggling a star on the selected message in AboutMeActivity. A successful
 * "ok" result sets the message's startSid to "1", and any other successful result clears it; each
 * case shows a toast.
 */
package com.quamefen.android.activity;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class StarCallback extends JsonHttpHandler<JsonResult<String>>
{
	final AboutMeActivity activity;

	StarCallback(AboutMeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleResult(JsonResult<String> result)
	{
		if (result != null && result.isSuccess())
		{
			if (result.getResult().equals("ok"))
			{
				AppUtils.showToast(activity.self, "成功添加星标");
				activity.messages.get(activity.selectedIndex).setStartSid("1");
			} else
			{
				AppUtils.showToast(activity.self, "取消星标成功");
				activity.messages.get(activity.selectedIndex).setStartSid("");
			}

		}
		// The popup closes and the list refreshes whatever the result, including a reply that was
		// not successful.
		activity.popupWindow.dismiss();
		activity.infoAdapter.notifyDataSetChanged();

	}

	@Override
	public void onError(String msg)
	{

		// Network errors only show the message; the popup stays open.
		AppUtils.showToast(activity.self, msg);
	}
}
