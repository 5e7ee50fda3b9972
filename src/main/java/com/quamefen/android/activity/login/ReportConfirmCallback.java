package com.quamefen.android.activity.login;

import com.c.a.a.x;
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
		// Sends the current user's sid as the reporter and the organization sid as the target,
		// with report type "5" and empty content.
		x params = new x();
		params.a("entity.createdBy", MainApplication.loadUserInfo().getSid());
		params.a("entity.reportObject", organization.getSid());
		params.a("entity.reportType", "5");
		params.a("entity.content", "");
		HttpUtils.request(parent.activity, "sys/Report!reportOrg.action", "数据提交中，请稍等....", params,
				new ReportResultCallback(this, organization));
	}

	@Override
	public void onCancel() {

	}
}
