/*
 * Receives the outcome of a user-info update started by NameSaveClickListener. Completion sets the
 * activity's ready flag; an error is ignored and leaves the flag unchanged.
 */
package com.quamefen.android.activity.setting;

import com.quamefen.android.IM.OperationListener;

class NameSaveCallback implements OperationListener {
    final NameSaveClickListener parent;

    NameSaveCallback(NameSaveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        parent.activity.ready = true;
    }

    @Override
    public void onError(String error) {

    }
}
