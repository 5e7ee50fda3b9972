/*
 * Handles the server reply to a group avatar upload. On success it measures the local image file,
 * stores that size for the group through groupDao.updateApp, saves the cached group and broadcasts
 * group-info and conversation changes. A rejected result reloads the previous avatar into the icon
 * view, while a network error only shows a toast.
 */
package com.quamefen.android.activity.addressbook;

import android.content.Intent;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class AvatarUploadCallback extends JsonHttpHandler<JsonResult<String>> {

    final CompanySettingActivity activity;
    /**
     * Local path of the uploaded image; it is read only to measure its size after a successful
     * upload.
     */
    private final String path;

    AvatarUploadCallback(CompanySettingActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void handleResult(JsonResult<String> result) {
        if (result != null && result.isSuccess()) {
            AppUtils.showToast(activity.activity, "头像上传成功");
            // Stays empty if the file cannot be opened or read, and the empty value is still
            // passed to updateApp.
            String imgSize = "";

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(path));
                try {
                    // available() on a freshly opened local file is used as its size in bytes,
                    // e.g. "20480" for a 20 KB image.
                    imgSize = fis.available() + "";
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            activity.groupDao.updateApp(activity.groupId, imgSize);
            // Without a cached group only the size is stored, and no broadcasts are sent.
            if (activity.group != null) {
                activity.groupDao.update(activity.group);
                //发送更新友友页的信息
                Intent intent = new Intent("com.quamefen.group.info.change");
                intent.putExtra("group", activity.group);
                activity.sendBroadcast(intent);
                // The conversation entry is saved before the conversation-change broadcast goes
                // out.
                activity.contactService.saveChatMessage(MainApplication.loadUserInfo().getSid(), activity.group.getSid(), activity.group.getCname(), 2);
                Intent intent1 = new Intent("com.quamefen.im.conversation.change");
                activity.sendBroadcast(intent1);
            }
        } else {
            // On a failed upload the old avatar is loaded back into the view.
            AppUtils.loadGroupPhoto(activity.groupId, activity.iconView, activity.group != null ? activity.group.getApp() : null, "2");
            AppUtils.showToast(activity.activity, "头像上传失败");
        }
    }

    @Override
    public void onError(String error) {
        // A network error only shows a toast; unlike a rejected result, the icon view is not
        // reset.
        AppUtils.showToast(activity.activity, "头像上传失败");
    }
}
