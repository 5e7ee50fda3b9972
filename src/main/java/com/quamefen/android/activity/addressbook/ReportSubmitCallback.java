package com.quamefen.android.activity.addressbook;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.Map;

/**
 * 举报提交结果：成功后关闭举报页面
 */
class ReportSubmitCallback extends JsonHttpHandler<JsonResult<Map<String, String>>> {
	final ReportActivity activity;

	ReportSubmitCallback(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JsonResult<Map<String, String>> jsonResult) {
		if (jsonResult != null && jsonResult.isSuccess()) {
			AppUtils.showToast(activity, "举报成功");
			activity.finish();
		} else if (jsonResult != null) {
			AppUtils.showToast(activity, jsonResult.getMsg());
		}
	}

	@Override
	public void onError(String errorMessage) {
		AppUtils.showToast(activity, errorMessage);
	}
}
