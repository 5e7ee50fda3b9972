/*
 * Handles the answer to the leave-team confirmation dialog. Confirming posts an exit request for
 * the chosen organization, along with the current user's sid, and hands the reply to
 * ExitResultCallback. Cancelling does nothing.
 */
package com.quamefen.android.activity.login;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.HttpUtils;

class ExitConfirmCallback implements ConfirmCallback {
	final OrgActionClickListener parent;
	private final Organization organization;

	ExitConfirmCallback(OrgActionClickListener parent, Organization organization) {
		this.parent = parent;
		this.organization = organization;
	}

	@Override
	public void onConfirm() {
		RequestParams params = new RequestParams();
		params.put("sid", MainApplication.loadUserInfo().getSid());
		params.put("tj_orgSid", organization.getSid());
		// The request runs against the owning listener's activity, which ExitResultCallback later
		// reaches through parent.parent.
		HttpUtils.request(parent.activity, "exitOrganization.action", "数据提交中，请稍等....", params,
				new ExitResultCallback(this, organization));
	}

	@Override
	public void onCancel() {

	}
}
