/*
 * Back button handler for the push settings screen that finishes the activity without setting a
 * result.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

class PushBackClickListener implements View.OnClickListener {
    final SettingPushActivity activity;

    PushBackClickListener(SettingPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
