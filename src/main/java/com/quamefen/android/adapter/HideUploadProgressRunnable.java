/*
 * Hides the upload progress ring of whichever holder the adapter references at the moment this
 * runs.
 */
package com.quamefen.android.adapter;

import android.view.View;

class HideUploadProgressRunnable implements Runnable {
    final MsgChatAdapter adapter;

    HideUploadProgressRunnable(MsgChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.holder.roundProgress.setVisibility(View.GONE);
    }
}
