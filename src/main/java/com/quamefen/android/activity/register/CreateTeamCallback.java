/*
 * Handles the server reply to creating a team. On success it builds an Organization from the
 * returned id and the trimmed team name, appends it to the logged-in user's organizations and
 * makes it current. It then opens LoginReportActivity and closes this screen. Network errors only
 * show a toast. A failed or null reply, or a missing userInfo, does nothing at all.
 */
package com.quamefen.android.activity.register;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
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

class CreateTeamCallback extends JsonHttpHandler<JsonResult<String>> {
    final CreateTeamActivity activity;

    CreateTeamCallback(CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(JsonResult<String> response) {
        if (response != null && response.isSuccess()) {
            Organization org = new Organization();
            org.setSid(response.getResult());
            org.setCname(activity.teamNameEdit.getText().toString().trim());
            if (MainApplication.userInfo != null) {
                List<Organization> organizations = MainApplication.userInfo
                        .getSysOrganizations();
                // An empty or absent list is replaced with a new one, so add always has a list to
                // append to; that new list is stored back through setSysOrganizations.
                if (EmptyUtils.isCollectionEmpty(organizations)) {
                    organizations = new ArrayList<Organization>();
                }
                organizations.add(org);
                MainApplication.userInfo.setSysOrganizations(organizations);
                MainApplication.userInfo.setCurrentOrganization(org);
                // 判断是否有LoginReportActivity的task
                Intent loginReportIntent = new Intent(activity, LoginReportActivity.class);
                // If no activity resolves the intent, cn is null and the method ends without
                // navigating, so the screen stays open.
                ComponentName cn = loginReportIntent.resolveActivity(activity.getPackageManager());
                if (null != cn) {
                    ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                    // Only the first 10 running tasks are checked, so a LoginReportActivity base
                    // further down the list is not found.
                    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
                    boolean hasTask = false;

                    for (ActivityManager.RunningTaskInfo task : tasks) {
                        if (task.baseActivity.equals(cn)) {
                            hasTask = true;
                            break;
                        }
                    }
                    // When an existing task is found, CLEAR_TOP brings its LoginReportActivity
                    // forward and clears what sits above it, and the "isExit" extra is set to
                    // true. Both branches start the activity and finish this one.
                    if (hasTask) {
                        loginReportIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        loginReportIntent.putExtra("isExit", Boolean.valueOf(true));
                        activity.startActivity(loginReportIntent);
                        activity.finish();
                    } else {
                        activity.startActivity(loginReportIntent);
                        activity.finish();
                    }
                }
            }
        }
    }

    @Override
    public void onError(String text) {
        AppUtils.showToast(activity, "\u56e2\u961f\u521b\u5efa\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
    }

}
