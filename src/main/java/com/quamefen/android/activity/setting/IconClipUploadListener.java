/*
 * On click, saves the clip layout's circular and rectangular bitmaps into the app cache directory
 * as icon.png and iconbig.png.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

import com.quamefen.android.utils.AppUtils;

class IconClipUploadListener implements View.OnClickListener {
    final SettingIconClipUploadingActivity activity;

    IconClipUploadListener(SettingIconClipUploadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The paths are stored on the activity before saving, so its iconPath and bigIconPath
        // fields name the files just written.
        activity.iconPath = AppUtils.getAppCachePath(activity.activity) + "/icon.png";
        activity.bigIconPath = AppUtils.getAppCachePath(activity.activity) + "/iconbig.png";
        activity.saveBitmap(activity.clipLayout.getCircleBitmap(),activity. iconPath);
        activity.saveBitmap(activity.clipLayout.getRectBitmap(),activity. bigIconPath);
    }
}
