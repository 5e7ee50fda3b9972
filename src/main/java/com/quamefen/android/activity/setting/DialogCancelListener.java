/*
 * Click handler that cancels the activity's temporary dialog; unlike dismiss, cancel also fires
 * any cancel listener set on the dialog.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final SettingPersonalInfoActivity activity;

    DialogCancelListener(SettingPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tempDialog.cancel();
    }
}
