/*
 * Runnable that resets a chat row to a plain text row: it hides the progress, date, content,
 * status and name views and shows the message text. It acts on whichever holder adapter.holder
 * refers to when it runs.
 */
package com.quamefen.android.adapter;

import android.view.View;

class ResetViewStateRunnable implements Runnable {
    final MsgChatAdapter adapter;

    ResetViewStateRunnable(MsgChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.holder.progressDisplay.setVisibility(View.GONE);
        adapter.holder.dateText.setVisibility(View.GONE);
        adapter.holder.contentArea.setVisibility(View.GONE);
        adapter.holder.statusText.setVisibility(View.GONE);
        adapter.holder.nameText.setVisibility(View.GONE);
        adapter.holder.messageText.setVisibility(View.VISIBLE);
    }
}
