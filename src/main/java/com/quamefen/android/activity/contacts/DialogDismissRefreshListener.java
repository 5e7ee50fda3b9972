/*
 * Dismisses the activity's open dialog and then opens the new-group dialog in its place.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;

class DialogDismissRefreshListener implements View.OnClickListener {

    final ContactsMianActivity activity;

    DialogDismissRefreshListener(ContactsMianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.showNewGroupDialog();
    }
}
