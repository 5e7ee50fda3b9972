/*
 * Closes the current dialog and then shows the new-channel dialog in its place.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {

    final ContactsMianActivity activity;

    DialogCancelListener(ContactsMianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.showNewChannelDialog();
    }
}
