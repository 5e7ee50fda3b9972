/*
 * Saves every check change of the second privacy switch through AppSettings.setYzFlag, with the
 * activity's activity field as the context. The stored flag therefore follows the switch at once,
 * with no separate save step.
 */
package com.quamefen.android.activity.setting;

import android.widget.CompoundButton;

import com.quamefen.android.utils.AppSettings;

class PrivacySecondSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingPrivacyActivity activity;

    PrivacySecondSwitchListener(SettingPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.setYzFlag(activity.activity, isChecked);
    }
}
