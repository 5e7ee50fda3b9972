/*
 * Appends the loaded messages and highlight tags to AboutMeActivity, refreshes the message list
 * and its hint, and redraws the highlights in non-edit mode.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.entity.AboutMeEntity;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

/**
 * 加载了以后的回调
 * 
 */
class AboutMeLoadCallback extends JsonHttpHandler<JsonResult<AboutMeEntity>> {

	final AboutMeActivity activity;

	AboutMeLoadCallback(AboutMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JsonResult<AboutMeEntity> data) {
			if (data != null) {
				activity.messages.addAll(data.getResult().getMsgList());
				// count includes messages that were already in the list, since the new ones are
				// appended.
				int count = activity.messages.size();
				activity.infoAdapter.notifyDataSetChanged();
				AboutMeActivity.setHintVisibility(count);
				if(count>0){
					activity.infoListView.setVisibility(View.VISIBLE);
				}

				activity.highLights.addAll(data.getResult().getHighLight());
			}
			// This runs even when data is null, redrawing whatever highlights the activity already
			// holds.
			activity.showHighLights(activity.highLights, false);
	}

	@Override
	public void onError(String msg) {
		AppUtils.showToast(activity.self, msg);
	}
}
