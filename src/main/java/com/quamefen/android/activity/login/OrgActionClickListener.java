/*
 * Dispatches clicks by view id: a team row's report and exit controls, and the create-team text.
 * The report and exit cases read the Organization stored in the clicked view's tag. They then open
 * a confirmation dialog whose callback carries that organization, and keep the dialog in the
 * activity's waitDialog. Clicks from any other id do nothing.
 */
package com.quamefen.android.activity.login;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.activity.register.CreateTeamActivity;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.utils.DialogHelper;

/**
 * 团队举报、退出及创建团队点击事件
 */
class OrgActionClickListener implements View.OnClickListener {
	final LoginReportActivity activity;

	OrgActionClickListener(LoginReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Organization organization = (Organization) view.getTag();
		switch (view.getId()) {
		case R.id.relativelayout_login_report: {
			organization = (Organization) view.getTag();
			ReportConfirmCallback reportCallback = new ReportConfirmCallback(this, organization);
			activity.waitDialog = DialogHelper.showConfirmDialog(activity.context, "举报团队",
					"您确定要举报" + organization.getCname() + "吗？", reportCallback);

			break;
		}
		case R.id.relativelayout_login_exit:{
			organization = (Organization) view.getTag();
			ExitConfirmCallback exitCallback = new ExitConfirmCallback(this, organization);
			activity.waitDialog = DialogHelper.showConfirmDialog(activity.context, "退出团队",
					"您确定要退出该团队吗?", exitCallback);
			break;
		}
		case R.id.text_createteam:{
			Intent intent = new Intent(activity, CreateTeamActivity.class);
			// Passes the current team count to CreateTeamActivity as the extra "teamsize"; for
			// example, three listed teams send 3.
			intent.putExtra("teamsize", activity.organizations.size());
			activity.startActivity(intent);
			break;
		}
		}
	}

}
