/*
 * Click handler that dismisses the dialog held in the view's tag and logs in again. It uses the
 * organization sid and account from the stored intent and passes the outcome to
 * LoginResultListener.
 */
package com.quamefen.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quamefen.android.IM.TeamApi;
import com.quamefen.android.entity.Organization;

class LoginClickListener implements View.OnClickListener
{
	final MainActivity activity;

	LoginClickListener(MainActivity activity, Intent intent)
	{
		this.activity = activity;
		this.intent = intent;
	}

	/**
	 * Intent whose "organizationSid" and "account" extras are read on each click.
	 */
	private final Intent intent;

	@Override
	public void onClick(View v)
	{
		Dialog dialog = (Dialog) v.getTag();
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		TeamApi api = new TeamApi();
		Organization organization = new Organization();
		organization.setSid(intent.getStringExtra("organizationSid"));
		api.loginTeamAs(activity, "登录中", organization, intent.getStringExtra("account"), new LoginResultListener(this));

	}
}
