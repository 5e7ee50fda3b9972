/*
 * Click handler that sends a view click to the personal-info activity's back handling, so the
 * click acts like the system back key.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SettingPersonalInfoActivity activity;

    BackClickListener(SettingPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
