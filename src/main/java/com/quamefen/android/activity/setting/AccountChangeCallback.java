/*
 * Handles the server's reply to an account change from SettingChangeIdActivity. On success it
 * stores the number field's text as the new account in AppSettings, the loginInfo preferences and
 * the cached user info, then shows a confirmation toast. On failure or a transport error it shows
 * a message instead. The number field is read again at each step, so it must still hold the
 * submitted value when the reply arrives.
 */
package com.quamefen.android.activity.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class AccountChangeCallback extends JsonHttpHandler<JsonResult<String>> {
    final SettingChangeIdActivity activity;

    AccountChangeCallback(SettingChangeIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(JsonResult<String> result) {
        // A null result is handled like an unsuccessful one and falls through to the failure
        // toast.
        if (result != null && result.isSuccess()) {
            // AppSettings gets the untrimmed text, while the preferences entry and cached user
            // info below get it trimmed: ' 138 ' is stored as ' 138 ' here and as '138' after.
            AppSettings.setUserName(activity.activity, activity.numberInput.getText()
                    .toString());
            activity.preferences = activity.getSharedPreferences("loginInfo",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putString("userName", activity.numberInput.getText()
                    .toString().trim());
            editor.commit();
            MainApplication.loadUserInfo().setAccount(
                    activity.numberInput.getText().toString().trim());
            AppUtils.saveUserInfo(activity, MainApplication.loadUserInfo());
            AppUtils.isNetworkConnected(activity.activity );
            AppUtils.showToast(activity.activity, "修改成功");
        } else {
            // Shows the server's message when it is non-blank. Otherwise, and also when result is
            // null, it shows a fixed retry message.
            AppUtils.showToast(activity.activity, result != null ? EmptyUtils
                    .isNotBlank(result.getMsg()) ? result.getMsg() : "帐号修改失败，请稍后重试......" : "帐号修改失败，请稍后重试......");
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(activity.activity, error);
    }
}
