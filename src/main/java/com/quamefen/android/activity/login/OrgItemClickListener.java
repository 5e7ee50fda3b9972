/*
 * Starts a login with the tapped team. It hides the team chooser and the create-team text, then
 * passes the row's organization to the activity's login animation.
 */
package com.quamefen.android.activity.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.quamefen.android.entity.Organization;

/**
 * 团队列表点击后以该团队登录
 */
class OrgItemClickListener implements AdapterView.OnItemClickListener {
	final LoginReportActivity activity;

	OrgItemClickListener(LoginReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
		RelativeLayout relativeLayout = (RelativeLayout) view;
		View childView = relativeLayout.getChildAt(0);
		// Each row must be a RelativeLayout whose first child carries the Organization in its tag.
		Organization organization = (Organization) childView.getTag();
		activity.chooseTeamLayout.setVisibility(View.GONE);
		activity.createTeamText.setVisibility(View.GONE);
		activity.showLoginAnimation(organization);
	}

}
