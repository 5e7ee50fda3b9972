/*
 * Check-change listener bound to a CompanySettingActivity; onCheckedChanged leaves the screen and
 * the button's new state untouched.
 */
package com.quamefen.android.activity.addressbook;

import android.widget.CompoundButton;

class MuteSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final CompanySettingActivity activity;

    MuteSwitchListener(CompanySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
