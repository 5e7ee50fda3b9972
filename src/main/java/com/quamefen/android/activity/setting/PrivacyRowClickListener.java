/*
 * Lets a tap on the first privacy row toggle the search checkbox by simulating a click, which also
 * fires any check-change listener on that box.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

class PrivacyRowClickListener implements View.OnClickListener {
    final SettingPrivacyActivity activity;

    PrivacyRowClickListener(SettingPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchCheckBox.performClick();
    }
}
