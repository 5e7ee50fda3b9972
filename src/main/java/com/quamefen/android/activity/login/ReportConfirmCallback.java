/*
 * Handles the answer to the report-team confirmation dialog. Confirming posts a report of the
 * chosen organization, created by the current user's sid, and hands the reply to
 * ReportResultCallback. Cancelling does nothing.
 */
package com.quamefen.android.activity.login;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.HttpUtils;

class ReportConfirmCallback implements ConfirmCallback {
	final OrgActionClickListener parent;
	private final Organization organization;

	ReportConfirmCallback(OrgActionClickListener parent, Organization organization) {
		this.parent = parent;
		this.organization = organization;
	}

	@Override
	public void onConfirm() {
		RequestParams params = new RequestParams();
		params.put("entity.createdBy", MainApplication.loadUserInfo().getSid());
		params.put("entity.reportObject", organization.getSid());
		// Every report from here is sent with report type "5" and empty content text.
		params.put("entity.reportType", "5");
		params.put("entity.content", "");
		HttpUtils.request(parent.activity, "sys/Report!reportOrg.action", "数据提交中，请稍等....", params,
				new ReportResultCallback(this, organization));
	}

	@Override
	public void onCancel() {

	}
}
