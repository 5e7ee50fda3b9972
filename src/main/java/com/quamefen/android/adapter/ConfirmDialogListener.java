/*
 * Confirm-dialog callback for a delete: confirming reaches the adapter's deleteMessage through the
 * click listener that opened the dialog, and cancelling does nothing.
 */
package com.quamefen.android.adapter;

import com.quamefen.android.utils.ConfirmCallback;

class ConfirmDialogListener implements ConfirmCallback {
    final DeleteClickListener clickListener;

    ConfirmDialogListener(DeleteClickListener deleteclicklistener) {
        clickListener = deleteclicklistener;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        clickListener.adapter.deleteMessage();
    }
}
