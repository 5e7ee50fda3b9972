/*
 * Click handler that passes a click on its view to the activity's name checkbox by simulating a
 * click on it, so tapping the row toggles the box.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

class ClickForwardListener implements View.OnClickListener {
    final SettingPersonalInfoActivity activity;

    ClickForwardListener(SettingPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNameCheckBox.performClick();
    }
}
