/*
 * Handles the server reply to an avatar upload on the personal-info screen. On success it stores
 * the uploaded file's size on the shared user info and saves that user info. It then broadcasts a
 * user-info change and reloads the avatar view. A null result, an unsuccessful result or a
 * transport error shows a failure toast instead.
 */
package com.quamefen.android.activity.setting;

import android.content.Intent;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

import java.io.File;

class AvatarUploadCallback extends JsonHttpHandler<JsonResult<String>> {
    final SettingPersonalInfoActivity activity;
    private final String filePath;

    AvatarUploadCallback(SettingPersonalInfoActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void handleResult(JsonResult<String> jsonResult) {
        if (jsonResult != null && jsonResult
                .isSuccess()) {
            File file = new File(filePath);
            if (file.exists()) {
                // The file length is stored as a string through setApp, and loadUserPhoto below
                // reads it back through getApp. If the file no longer exists, the previous value
                // stays.
                MainApplication.loadUserInfo()
                               .setApp(String.valueOf(file.length()));
            }
            AppUtils.showToast(activity.context, "头像上传成功");
            AppUtils.saveUserInfo(activity.context, MainApplication.loadUserInfo());
            // Saving first means any receiver of this broadcast that reloads user info from
            // storage sees the new value.
            activity.sendBroadcast(new Intent(
                    "com.quamefen.userinfo.change"
            ));
            AppUtils.loadUserPhoto(MainApplication.loadUserInfo()
                                                 .getSid(), activity.avatarView, MainApplication
                    .loadUserInfo()
                    .getApp());
        } else {
            AppUtils.showToast(activity.context, "头像上传失败");
        }
    }

    @Override
    public void onError(String s) {
        AppUtils.showToast(activity.context, "头像上传失败");
    }
}
