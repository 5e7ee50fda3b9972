/*
 * Applies the server's reply to a leave-team request. On success it removes the organization from
 * the activity's list and refreshes the adapter. Any non-null reply shows the server's message as
 * a toast. The activity is reached through the confirm callback and then its click listener.
 */
package com.quamefen.android.activity.login;

import android.content.Intent;

import com.quamefen.android.activity.register.CreateTeamActivity;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class ExitResultCallback extends JsonHttpHandler<JsonResult<UserInfo>> {
	final ExitConfirmCallback parent;
	private final Organization organization;

	ExitResultCallback(ExitConfirmCallback parent, Organization organization) {
		this.parent = parent;
		this.organization = organization;
	}

	@Override
	public void handleResult(JsonResult<UserInfo> jsonResult) {
		if (jsonResult != null && jsonResult.isSuccess()) {
			parent.parent.activity.organizations.remove(organization);
			parent.parent.activity.organizationAdapter.notifyDataSetChanged();
			// When the removal empties the list, for example after leaving the only listed team,
			// the user is sent to CreateTeamActivity and this activity is finished.
			if(parent.parent.activity.organizations.size() == 0){
				parent.parent.activity.startActivity(new Intent(parent.parent.activity,CreateTeamActivity.class));
				parent.parent.activity.finish();
			}
			AppUtils.showToast(parent.parent.activity.context, jsonResult.getMsg());
		}else if (jsonResult != null) {
			AppUtils.showToast(parent.parent.activity.context, jsonResult.getMsg());
		}
	}

	@Override
	public void onError(String errorMessage) {
	}
}
