/*
 * Saves the checked state of a switch on the personal info screen through AppSettings.setRealName
 * each time it changes, using the activity's self field as context.
 */
package com.quamefen.android.activity.setting;

import android.widget.CompoundButton;

import com.quamefen.android.utils.AppSettings;

class PersonalInfoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingPersonalInfoActivity activity;

    PersonalInfoCheckedListener(SettingPersonalInfoActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        AppSettings.setRealName(activity.self, isChecked);
    }
}
