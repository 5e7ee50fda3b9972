/*
 * Handles the version-check reply. A successful result records today's date under APP_UPDATE_TIME,
 * copies the server's version name and content into the updater and reports onUpdate. A null or
 * unsuccessful result reports onNoUpdate, and request errors pass through to onError.
 */
package com.quamefen.android.utils;

import com.quamefen.android.entity.JsonResult;

import java.util.Date;
import java.util.HashMap;

class CheckVersionCallback extends JsonHttpHandler<JsonResult<HashMap<String, String>>> {
	final AppUpdater updater;
	private final UpdateCheckCallback callback;

	CheckVersionCallback(AppUpdater updater, UpdateCheckCallback callback) {
		this.updater = updater;
		this.callback = callback;
	}

	@Override
	public void handleResult(JsonResult<HashMap<String, String>> result) {
		if (result != null && result.isSuccess()) {
			String currentDate = DateUtils.format2(new Date(), DateUtils.DATE_PATTERN);
			AppSettings.putString(updater.activity, "APP_UPDATE_TIME", currentDate);
			// Boolean.valueOf yields true only for the text "true" in any letter case, so a
			// missing forceUpate entry means the update is not forced.
			boolean forceUpdate = Boolean.valueOf(result.getResult().get("forceUpate"));
			updater.latestVersion = result.getResult().get("versionName");
			updater.updateContent = result.getResult().get("versionContent");
			callback.onUpdate(forceUpdate);
		} else {
			callback.onNoUpdate();
		}
		return;
	}

	@Override
	public void onError(String msg) {
		callback.onError(msg);
	}
}
