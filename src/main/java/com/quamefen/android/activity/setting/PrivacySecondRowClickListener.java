/*
 * Lets a tap on the second privacy row toggle the verify checkbox by simulating a click, which
 * also fires any check-change listener on that box.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

class PrivacySecondRowClickListener implements View.OnClickListener {
    final SettingPrivacyActivity activity;

    PrivacySecondRowClickListener(SettingPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.verifyCheckBox.performClick();
    }
}
