/*
 * Back button handler for the privacy screen. It finishes the activity directly, so no result is
 * set for the caller.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

class PrivacyBackClickListener implements View.OnClickListener {
    final SettingPrivacyActivity activity;

    PrivacyBackClickListener(SettingPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
