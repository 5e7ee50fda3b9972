/*
 * Runs when the user confirms switching to the organization at organizationIndex in the activity's
 * organizations list. If its sid differs from the current organization's sid, TeamApi.loginTeam
 * performs the switch with a progress message, and SwitchResultHandler handles the outcome.
 * Otherwise a toast says the user is already in that team.
 */
package com.quamefen.android.activity.setting;

import com.quamefen.android.IM.TeamApi;
import com.quamefen.android.MainApplication;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.ConfirmCallback;

class SwitchOrganizationListener implements ConfirmCallback{
	final OrganizationItemClickListener outer;
	/**
	 * The index is fixed when the listener is created, so the list must still have an entry at
	 * that position when the user confirms.
	 */
	private final int organizationIndex;

	SwitchOrganizationListener(final OrganizationItemClickListener outer, final int organizationIndex) {
		this.outer = outer;
		this.organizationIndex = organizationIndex;
	}

	@Override
	public void onConfirm() {
		if (!outer.activity.organizations.get(organizationIndex).getSid()
				.equals(MainApplication.loadUserInfo().getCurrentOrganization().getSid())) {
			new TeamApi().loginTeam(outer.activity, "切换团队中...", outer.activity.organizations.get(organizationIndex),
					new SwitchResultHandler(this));
		} else {
			AppUtils.showToast(outer.activity.activity, "您已登录在该团队");
		}
	}
	
	@Override
	public void onCancel(){
		return;
	}
}
