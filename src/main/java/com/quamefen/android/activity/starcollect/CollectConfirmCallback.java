/*
 * Confirm-dialog callback for the cancel-star menu item: confirming calls deleteStar on the
 * details activity, and cancelling has no effect.
 */
package com.quamefen.android.activity.starcollect;

import com.quamefen.android.utils.ConfirmCallback;

class CollectConfirmCallback implements ConfirmCallback {
    final CollectMenuClickListener owner;

    CollectConfirmCallback(CollectMenuClickListener menuClickListener) {
        this.owner = menuClickListener;
    }

    @Override
    public void onConfirm() {
        this.owner.activity.deleteStar();
    }

    @Override
    public void onCancel() {
    }
}
