/*
 * Handles the reply to SMS code verification. On success it stores the trimmed phone number as
 * "userName", replaces the global userInfo and shows a toast. Users who already belong to an
 * organization go to LoginReportActivity. Everyone else gets a further toast and goes to
 * RegisterCreateTeamActivity. Failed or null replies and network errors show one failure toast.
 */
package com.quamefen.android.activity.register;

import android.content.Intent;
import android.content.SharedPreferences;

import com.quamefen.android.MainApplication;
import com.quamefen.android.activity.login.LoginReportActivity;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class VerifyCodeCallback extends
        JsonHttpHandler<JsonResult<UserInfo>> {
    final RegisterGetVerificationCodeActivity activity;

    VerifyCodeCallback(RegisterGetVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(JsonResult<UserInfo> response) {
        if (response != null && response.isSuccess()) {
            SharedPreferences.Editor editor = activity.preferences.edit();
            // The phone field, not the returned account, is saved as the user name.
            editor.putString("userName", activity.phoneEdit.getText()
                    .toString().trim());
            editor.commit();
            MainApplication.userInfo = response.getResult();
            AppUtils.showToast(activity, "\u77ed\u4fe1\u9a8c\u8bc1\u6210\u529f");

            Intent intent = new Intent();
            // A null userInfo, or one with no organizations, falls through to team creation.
            if (MainApplication.userInfo != null
                    && EmptyUtils.isCollectionNotEmpty(MainApplication.userInfo
                    .getSysOrganizations())) {
                intent.setClass(activity,
                        LoginReportActivity.class);
            } else {
                AppUtils.showToast(activity, "\u5c1a\u672a\u521b\u5efa\u56e2\u961f\uff0c\u8bf7\u521b\u5efa\u56e2\u961f");
                intent.setClass(activity,
                        RegisterCreateTeamActivity.class);
            }
            activity.startActivity(intent);
            // Finishing here takes the verification screen off the back stack on either route.
            activity.finish();
        } else {
            AppUtils.showToast(activity, "\u77ed\u4fe1\u9a8c\u8bc1\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5......");
        }

    }

    @Override
    public void onError(String text) {
        AppUtils.showToast(activity, "\u77ed\u4fe1\u9a8c\u8bc1\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5......");
    }

}
