/*
 * Finishes a team login started by TeamApi.loginTeamAs. On success it makes the returned UserInfo
 * the app-wide current user, sets that user's system organization as the current one, and saves
 * the user through AppUtils. Only then does it tell the LoginCallback.
 */
package com.quamefen.android.IM;

import android.content.Context;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class LoginTeamCallback extends JsonHttpHandler<JsonResult<UserInfo>> {
    final TeamApi owner;
 private final Context context;
    private final LoginCallback listener;

    LoginTeamCallback(TeamApi owner, Context context, LoginCallback listener) {
        this.owner = owner;

        this.context = context;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<UserInfo> response) {
        if (response != null && response.isSuccess()) {

            MainApplication.userInfo = response.getResult();
            MainApplication.userInfo.setCurrentOrganization(MainApplication.userInfo.getSysOrganization());
            // Saving before notifying means the user is already stored when the listener runs.
            AppUtils.saveUserInfo(context, MainApplication.userInfo);
            listener.onLoaded(response.getResult());

        } else {
            // The server's message is dropped here; any failure shows the fixed "login failed,
            // retry later" text.
            listener.onError("登录失败，请稍后重试.....");
        }
    }

    @Override
    public void onError(String error) {
        listener.onError(error);
    }
}
