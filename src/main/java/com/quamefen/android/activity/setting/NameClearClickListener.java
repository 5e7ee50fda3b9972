/*
 * Clear button for the name edit screen. It empties both the name field and the telephone field,
 * and each setText also fires any text watchers attached to those fields.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

class NameClearClickListener implements View.OnClickListener {
    final SettingPersonalInfoNameActivity activity;

    NameClearClickListener(SettingPersonalInfoNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameEditText.setText("");
        activity.telephoneEditText.setText("");
    }
}
