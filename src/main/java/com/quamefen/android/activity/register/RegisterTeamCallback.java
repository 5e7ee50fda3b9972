/*
 * Handles the server reply to creating a team during registration. On success it builds an
 * Organization from the returned id and the trimmed team name, and adds it to the user's
 * organizations. It also saves the trimmed nickname as the user's short name and makes the new
 * team current. Then it moves on to LoginReportActivity. Null and failed replies take the same
 * toast path as network errors.
 */
package com.quamefen.android.activity.register;

import android.content.Intent;

import com.quamefen.android.MainApplication;
import com.quamefen.android.activity.login.LoginReportActivity;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Like the create-team callback, this one checks response and isSuccess before using the
 * result.
 */
class RegisterTeamCallback extends
        JsonHttpHandler<JsonResult<String>> {
    final RegisterCreateTeamActivity activity;

    RegisterTeamCallback(RegisterCreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(JsonResult<String> response) {
        // A null or failed response adds no team and is reported as an error.
        if (response == null || !response.isSuccess()) {
            onError("");
            return;
        }
        Organization org = new Organization();
        org.setSid(response.getResult());
        org.setCname(activity.teamNameEdit.getText().toString().trim());
        // Without a logged-in userInfo, the team is built but stored nowhere and the screen stays
        // open.
        if (MainApplication.userInfo != null) {
            List<Organization> organizations = MainApplication.userInfo
                    .getSysOrganizations();
            // An empty or absent list is replaced with a new list before appending, and the
            // replacement is stored back on the user.
            if (EmptyUtils.isCollectionEmpty(organizations)) {
                organizations = new ArrayList<Organization>();
            }
            organizations.add(org);
            MainApplication.userInfo.setSysOrganizations(organizations);
            MainApplication.userInfo.setShortCname(activity.nicknameEdit
                    .getText().toString().trim());
            MainApplication.userInfo.setCurrentOrganization(org);
            Intent intent = new Intent(activity,
                    LoginReportActivity.class);
            activity.startActivity(intent);
            activity.finish();

        }

    }

    @Override
    public void onError(String text) {
        AppUtils.showToast(activity, "\u56e2\u961f\u521b\u5efa\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
    }

}
