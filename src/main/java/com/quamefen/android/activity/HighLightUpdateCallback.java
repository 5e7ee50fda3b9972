/*
 * After the server accepts a highlight change, applies it to AboutMeActivity's list, shows a
 * toast, redraws the tags and stores them in AppSettings under "highLight". On error it only
 * clears the changed flag and shows the message.
 */
package com.quamefen.android.activity;

import com.quamefen.android.entity.HighLight;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;

/**
 * 高亮标签更新回调
 * 
 */
class HighLightUpdateCallback extends JsonHttpHandler<String> {

	final AboutMeActivity activity;
	private final HighLight highLightToAdd, highLightToRemove;

	HighLightUpdateCallback(AboutMeActivity activity,
			HighLight highLightToAdd, HighLight highLightToRemove) {
		this.activity = activity;
		this.highLightToAdd = highLightToAdd;
		this.highLightToRemove = highLightToRemove;
	}

	@Override
	public void handleResult(String data) {
		saveHighLights((String) data);
	}
	
	@Override
	public void onError(String msg) {
		activity.changed = false;
		AppUtils.showToast(activity.self, msg);
	}

	public void saveHighLights(String data) {
		activity.changed = false;
		if (highLightToAdd != null) {
			activity.highLights.add(highLightToAdd);
			AppUtils.showToast(activity.self, "添加成功");
			activity.isEdit = false;
			activity.keyboardShown = false;
		}
		// If both an add and a remove are given, the remove runs last, so the edit and keyboard
		// flags end up true.
		if (highLightToRemove != null) {
			activity.highLights.remove(highLightToRemove);
			AppUtils.showToast(activity.self, "删除成功");
			activity.isEdit = true;
			activity.keyboardShown = true;
		}

		if (activity.isEdit)
			activity.showHighLights(activity.highLights, true);
		else
			activity.showHighLights(activity.highLights, false);
		// For non-blank tags "a" and "b" the saved string is "a;b;", with a semicolon after each
		// tag.
		String saveValues="";
		for (HighLight aStr : activity.highLights) {
			if(EmptyUtils.isBlank(aStr.getHighLight())){
				saveValues=aStr.getHighLight()+";";
			}else{
				saveValues+=aStr.getHighLight()+";";
			}
		}
		AppSettings.putString(activity, "highLight", saveValues);
	}
}
