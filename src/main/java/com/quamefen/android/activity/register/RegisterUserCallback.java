/*
 * Handles the server reply to user registration. On success it stores the returned account as
 * "userName" in the activity's preferences and replaces the global userInfo with the returned
 * user. It then shows a toast, opens LoginReportActivity and closes the form. Failed or null
 * replies and network errors show the same failure toast.
 */
package com.quamefen.android.activity.register;

import android.content.Intent;
import android.content.SharedPreferences;

import com.quamefen.android.MainApplication;
import com.quamefen.android.activity.login.LoginReportActivity;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class RegisterUserCallback extends
        JsonHttpHandler<JsonResult<UserInfo>> {
    final CreateUserActivity activity;

    RegisterUserCallback(CreateUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(JsonResult<UserInfo> response) {
        if (response != null && response.isSuccess()) {
            SharedPreferences.Editor editor = activity.preferences.edit();
            // This dereferences the result, so a successful reply must carry a user.
            editor.putString("userName", response.getResult().getAccount());
            // commit writes synchronously, so the saved name is on disk before the next screen
            // opens.
            editor.commit();

            MainApplication.userInfo = response.getResult();
            AppUtils.showToast(activity, "\u6ce8\u518c\u6210\u529f");
            Intent intent = new Intent(activity,
                    LoginReportActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            AppUtils.showToast(activity, "\u6ce8\u518c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5......");
        }
    }

    @Override
    public void onError(String text) {
        AppUtils.showToast(activity, "\u6ce8\u518c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5......");
    }

}
