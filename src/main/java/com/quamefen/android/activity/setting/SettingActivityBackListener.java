/*
 * Click listener that finishes SettingActivity to leave the settings screen.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

class SettingActivityBackListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingActivityBackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
