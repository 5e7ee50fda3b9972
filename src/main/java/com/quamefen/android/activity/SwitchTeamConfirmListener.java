/*
 * Runs when the user confirms a team switch. The stored position is looked up in the activity's
 * organizations, and only a team other than the current one is logged into through TeamApi, with
 * SwitchTeamCallback finishing the switch.
 */
package com.quamefen.android.activity;

import com.quamefen.android.IM.TeamApi;
import com.quamefen.android.MainApplication;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.ConfirmCallback;

class SwitchTeamConfirmListener implements ConfirmCallback {
    final OrganizationItemClickListener itemListener;
    /**
     * This is an index into organizations as it stood at click time, so the list must not change
     * before the user confirms.
     */
    private final int position;

    SwitchTeamConfirmListener(OrganizationItemClickListener itemListener, int position) {
        this.itemListener = itemListener;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        // Sids are compared as strings here, against the user info returned by
        // MainApplication.loadUserInfo().
        if (!this.itemListener.activity.organizations.get(this.position).getSid().equals(MainApplication.loadUserInfo().getCurrentOrganization().getSid())) {
            TeamApi api = new TeamApi();
            api.loginTeam(
                    itemListener.activity,
                    "切换团队中...",
                    this.itemListener.activity.organizations.get(this.position),
                    new SwitchTeamCallback(this)
            );
        } else {
            AppUtils.showToast(itemListener.activity, "您已登录在该团队");
        }
    }

    @Override
    public void onCancel() {
    }
}
