/*
 * Click handler that closes the activity's album dialog without reading or applying its input, so
 * it acts as the discard action.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final SettingPersonalInfoActivity activity;

    DialogDismissClickListener(SettingPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.albumDialog.dismiss();
    }
}
