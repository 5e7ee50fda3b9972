/*
 * On dialog cancel, sets the owner's dialog back-key inhibition from the owner's running flag.
 */
package com.quamefen.android.task;

import com.quamefen.android.widget.DismissCallback;

class DialogCancelListener implements DismissCallback {
    final BaseAsyncTask owner;

    DialogCancelListener(BaseAsyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.progressDialog.setInhibitBack(owner.running);
    }
}
