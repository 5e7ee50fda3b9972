/*
 * Click listener that shows SettingPersonalInfoActivity's photo-way dialog and keeps the returned
 * dialog in the activity's photoWayDialog field.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

class PersonalInfoClickListener implements View.OnClickListener {
    final SettingPersonalInfoActivity activity;

    PersonalInfoClickListener(SettingPersonalInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.photoWayDialog = activity.showPhotoWayDialog(activity. context);
    }
}
