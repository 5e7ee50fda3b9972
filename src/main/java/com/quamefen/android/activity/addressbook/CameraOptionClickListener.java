/*
 * Camera entry of the avatar photo menu: starts the camera for the activity through CameraUtils,
 * then cancels photoDialog so the menu closes.
 */
package com.quamefen.android.activity.addressbook;

import android.view.View;

import com.quamefen.android.utils.CameraUtils;

class CameraOptionClickListener implements View.OnClickListener {

    final CompanySettingActivity activity;

    CameraOptionClickListener(CompanySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CameraUtils.openCamera(activity.activity);
        activity.photoDialog.cancel();
    }
}
