/*
 * Handles taps on the star-collect details menu, choosing the action from the integer tag on the
 * tapped view. Tag 1 asks for confirmation before deleting the star. Tag 2 downloads the file at
 * the activity's path unless a copy already sits in the app download folder. Tag 3 forwards the
 * star.
 */
package com.quamefen.android.activity.starcollect;

import android.view.View;

import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DialogHelper;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.Logger;

class CollectMenuClickListener implements View.OnClickListener {
    final StarCollectDetailsActivity activity;

    CollectMenuClickListener(StarCollectDetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed as an Integer; tags other than 1, 2 and 3 match no case and do
        // nothing.
        switch (((Integer) v.getTag()).intValue()) {
            case 1:
                this.activity.menuWindow.dismiss();
                DialogHelper.showConfirmDialog(this.activity.self, "", "取消后将不再显示，确定要取消吗?", new CollectConfirmCallback(this));
                break;
            case 2:
                if (EmptyUtils.isNotBlank(this.activity.path)) {
                    // The filename is the text after the last slash, e.g. a path ending in
                    // /img/a.jpg gives a.jpg. A path with no slash gives lastIndexOf of -1, so the
                    // whole string is used.
                    String filename = this.activity.path.substring(this.activity.path.lastIndexOf("/") + 1, this.activity.path.length());
                    Logger.logError("图片名-" + filename);
                    // Existing copies are looked up per target, under download/ plus targetSid
                    // plus the filename.
                    String filePath = AppUtils.getAppDirectory(this.activity.self, "download/") + this.activity.targetSid + "/" + filename;
                    Logger.logError("huancun-" + filePath);
                    if (FileUtils.fileExists(filePath)) {
                        AppUtils.showToast(this.activity.self, "文件已存在 存储盘miux/download/" + this.activity.targetSid + "/" + filename);
                    } else {
                        AppUtils.showToast(this.activity.self, "开始下载");
                        new DownloadCollectTask(this, this.activity.self, "文件下载中，请稍等....").execute(new String[0]);
                    }
                    this.activity.menuWindow.dismiss();
                    break;
                }
                // A blank path skips the download and leaves the menu open.
                break;
            case 3:
                this.activity.forwardStar();
                break;
        }
    }
}
