/*
 * Marks the organization as reported when the server confirms success, by setting its report field
 * to 1 and refreshing the activity's adapter so the list redraws. Failed, null or errored replies
 * change nothing and show no message.
 */
package com.quamefen.android.activity.login;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.Map;

class ReportResultCallback extends JsonHttpHandler<JsonResult<Map<String, String>>> {
	final ReportConfirmCallback parent;

	private final Organization organization;

	ReportResultCallback(ReportConfirmCallback parent, Organization organization) {
		this.parent = parent;
		this.organization = organization;
	}

	@Override
	public void handleResult(JsonResult<Map<String, String>> jsonResult) {
		if (jsonResult != null && jsonResult.isSuccess()) {
			organization.setReport(1);
			parent.parent.activity.organizationAdapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onError(String errorMessage) {
	}
}
