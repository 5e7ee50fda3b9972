/*
 * Cancel entry of the photo menu; it only cancels photoDialog and leaves the avatar untouched.
 */
package com.quamefen.android.activity.addressbook;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {

    final CompanySettingActivity activity;

    CancelDialogClickListener(CompanySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoDialog.cancel();
    }

}
