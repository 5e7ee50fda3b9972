package com.quamefen.android.activity.starcollect;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class StarCollectDeleteCallback extends
		JsonHttpHandler<JsonResult<String>> {
	// 详情实体
	final StarCollectDetailsActivity activity;

	/**
	 * 详情实体删除返回
	 */

	StarCollectDeleteCallback(StarCollectDetailsActivity starCollectDetailsAcitivity) {
		this.activity = starCollectDetailsAcitivity;
	}

	// 回调函数
	@Override
	public void handleResult(JsonResult<String> jsonResult) {
		// The null check runs before isSuccess, so a null result is skipped.
		if (jsonResult != null && jsonResult.isSuccess()) {
			// The static flag tells other pages that an entry was removed.
			StarCollectDetailsActivity.isDeleted = true;
			AppUtils.showToast(activity.self, "删除成功");
			// 结束后 返回页面
			activity.finish();

		}
	}

	// 出错
	@Override
	public void onError(String err) {
		AppUtils.showToast(activity.self, err);
	}
}
