package com.quamefen.android.adapter;

import android.view.View;

/**
 * Hides the hint view of whatever holder the adapter holds when this runs.
 */
class HideViewRunnable2 implements Runnable {
    final ChatMsgAdapter6 adapter;

    HideViewRunnable2(ChatMsgAdapter6 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.holder.roundProgress.setVisibility(View.GONE);
    }
}
