/*
 * Handles the reply to the account check started from the settings screen. On success it replaces
 * the shared user info and finishes every other tracked activity. It then starts the login report
 * screen if the user has at least one organization, or the team-creation registration screen if
 * not, and finishes the settings activity. A failed result or a transport error shows a toast and
 * changes nothing.
 */
package com.quamefen.android.activity.setting;

import android.app.Activity;
import android.content.Intent;

import com.quamefen.android.MainApplication;
import com.quamefen.android.activity.login.LoginReportActivity;
import com.quamefen.android.activity.register.RegisterCreateTeamActivity;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

class TeamCheckCallback extends JsonHttpHandler<JsonResult<UserInfo>> {

    final TeamCheckConfirmListener parent;

    TeamCheckCallback(TeamCheckConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void handleResult(JsonResult<UserInfo> result) {
        if (result != null && result
                .isSuccess()) {
            // The shared user info is replaced before the organization check below, which reads
            // the new value. A successful reply with a null result therefore leads to the
            // team-creation screen.
            MainApplication.userInfo = result.getResult();
            List<Activity> activities =
                    MainApplication.getInstance()
                                   .getActivities();
            int len = activities.size();
            // The loop runs from the last tracked activity back to the first and skips the
            // settings activity, so that activity can still launch the next screen.
            for (int i = len - 1; i >= 0; i--) {
                if (!parent.activity.equals(activities.get(i))) {
                    activities.get(i)
                              .finish();
                }
            }
            Intent intent;
            if (MainApplication.userInfo != null
                    && !EmptyUtils.isCollectionEmpty(
                    MainApplication.userInfo
                            .getSysOrganizations())) {
                intent = new Intent(parent.activity, LoginReportActivity.class);
                parent.activity.startActivity(intent);
            } else {
                intent = new Intent(
                        parent.activity,
                        RegisterCreateTeamActivity.class
                );
                parent.activity.startActivity(intent);
            }
            // The settings activity is finished only after startActivity, so the next screen is
            // launched from an activity that is still running.
            parent.activity.finish();
        } else {
            AppUtils.showToast(parent.activity, "加载团队数据失败，请稍后重试.....");
        }
    }

    @Override
    public void onError(String s) {
        AppUtils.showToast(parent.activity, "加载团队数据失败，请稍后重试.....");
    }
}
