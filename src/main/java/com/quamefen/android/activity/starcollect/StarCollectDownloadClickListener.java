/*
 * Downloads the selected item's file unless a copy already exists under the app's download folder,
 * and closes the popup in both cases. The local path is the app directory plus "download/", the
 * item's user-or-group sid and the last segment of the content URL.
 */
package com.quamefen.android.activity.starcollect;

import android.view.View;

import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.Logger;

class StarCollectDownloadClickListener implements View.OnClickListener {

    final StarCollectActivity activity;

    StarCollectDownloadClickListener(StarCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads the item at activity.selectedPosition, so that index must point at an existing
        // entry when the click arrives.
        String dowUrl = activity.starCollects.get(activity.selectedPosition).getContent();
        String name = dowUrl.substring(dowUrl.lastIndexOf("/") + 1,
                dowUrl.length());
        Logger.logError("图片名-" + name);
        String huancun = AppUtils.getAppDirectory(activity.activity,
                "download/")
                + activity.starCollects.get(activity.selectedPosition).getUserOrGroupSid() + "/" + name;
        Logger.logError("huancun-" + huancun);
        // When the file already exists, the listener only shows a toast and downloads nothing.
        if (FileUtils.fileExists(huancun)) {
            // 已存在这个文件
            AppUtils.showToast(
                    activity.activity,
                    "文件已存在 " + "存储盘"
                            + "miux/download/"
                            + activity.starCollects.get(activity.selectedPosition).getUserOrGroupSid() + "/"
                            + name);
        } else {
            AppUtils.showToast(
                    activity.activity,
                    "开始下载"
            );
            // The task is given the URL, not the local path built above.
            new StarCollectDownloadTask(this, activity.activity,
                    "文件下载中，请稍等....", dowUrl).execute();
        }
        activity.popupWindow.dismiss();
    }
}
