/*
 * Album entry of the avatar photo menu: opens the gallery picker for the activity through
 * CameraUtils, then cancels photoDialog so the menu closes.
 */
package com.quamefen.android.activity.addressbook;

import android.view.View;

import com.quamefen.android.utils.CameraUtils;

class AlbumOptionClickListener implements View.OnClickListener {

    final CompanySettingActivity activity;

    AlbumOptionClickListener(CompanySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CameraUtils.openAlbum(activity.activity);
        activity.photoDialog.cancel();
    }
}
