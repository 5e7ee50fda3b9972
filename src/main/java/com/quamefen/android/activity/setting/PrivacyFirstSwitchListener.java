/*
 * Saves every check change of the first privacy switch through AppSettings.setSsFlag, with the
 * activity's activity field as the context. The setting therefore follows the switch at once, with
 * no separate save step.
 */
package com.quamefen.android.activity.setting;

import android.widget.CompoundButton;

import com.quamefen.android.utils.AppSettings;

class PrivacyFirstSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingPrivacyActivity activity;

    PrivacyFirstSwitchListener(SettingPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.setSsFlag(activity.activity, isChecked);
    }
}
