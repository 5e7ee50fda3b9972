/*
 * Click listener that closes SettingConcerningActivity by calling finish on it, acting as the
 * screen's back action.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

class ConcerningBackListener implements View.OnClickListener {
    final SettingConcerningActivity activity;

    ConcerningBackListener(SettingConcerningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
