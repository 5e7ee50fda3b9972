/*
 * Click listener that closes the icon-clipping screen by finishing the activity stored in
 * SettingIconClipUploadingActivity's activity field.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

class IconClipBackListener implements View.OnClickListener {
    final SettingIconClipUploadingActivity activity;

    IconClipBackListener(SettingIconClipUploadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.activity.finish();
    }
}
