/*
 * Turns the server's reply to a login request into the next screen or a message for LoginActivity.
 * On success it saves the returned account under "userName" and publishes the user in
 * MainApplication.userInfo. It then opens LoginReportActivity when the user has organizations, or
 * CreateTeamActivity otherwise, and finishes the login screen. A code of 2 marks an unregistered
 * number: code logins (type 1) go to CreateUserActivity with the typed phone, and password logins
 * (type 2) are switched to code mode. Any other reply shows the server message or a generic
 * failure.
 */
package com.quamefen.android.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;

import com.quamefen.android.MainApplication;
import com.quamefen.android.activity.register.CreateTeamActivity;
import com.quamefen.android.activity.register.CreateUserActivity;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class LoginCallback extends JsonHttpHandler<JsonResult<UserInfo>> {

    private final int loginType;
    private final String userName;
    final LoginActivity activity;

    LoginCallback(LoginActivity activity, int loginType, String userName) {

        this.activity = activity;
        this.loginType = loginType;
        this.userName = userName;
    }

    @Override
    public void handleResult(JsonResult<UserInfo> result) {
        if (result != null && result.isSuccess()) {
            SharedPreferences.Editor editor = activity.preferences.edit();
            // The server's account is saved rather than the typed userName, and that account is
            // what LoginActivity prefills next time; commit() writes synchronously before the
            // screen is left.
            editor.putString("userName", result.getResult().getAccount());
            editor.commit();

            MainApplication.userInfo = result.getResult();

            AppUtils.showToast(activity, "登录成功");
            if (MainApplication.userInfo != null && EmptyUtils.isCollectionNotEmpty(MainApplication.userInfo.getSysOrganizations())) {

                activity.startActivity(new Intent(activity, LoginReportActivity.class));

            } else {
                AppUtils.showToast(activity, "尚未创建团队，请创建团队");
                activity.startActivity(new Intent(activity, CreateTeamActivity.class));
            }

            activity.finish();

        } else if (result != null && 2 == result.getCode() && this.loginType == 1) {
            Intent intent = new Intent(activity, CreateUserActivity.class);
            intent.putExtra("userName", this.userName);

            activity.startActivity(intent);
            activity.finish();
            AppUtils.showToast(activity, "手机号未注册，请注册");

        } else if (result != null && 2 == result.getCode() && this.loginType == 2) {
            // Forcing the tag to "1" makes onClick treat the screen as being in password mode, so
            // the call always switches to code mode and copies the typed phone into the code form.
            activity.loginModeText.setTag("1");
            activity.onClick(activity.loginModeText);
            AppUtils.showToast(activity, "手机号未注册，请用验证码登录");

        } else if (result != null && EmptyUtils.isNotBlank(result.getMsg())) {
            AppUtils.showToast(activity, result.getMsg());

        } else {
            AppUtils.showToast(activity, "登录失败，请稍后重试......");
        }
    }

    @Override
    public void onError(String errorMsg) {
        AppUtils.showToast(activity, "登录失败，请稍后重试......");
    }
}
