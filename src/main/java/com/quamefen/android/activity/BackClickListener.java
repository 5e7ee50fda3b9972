package com.quamefen.android.activity;

import android.view.View;

/**
 * Calls goBack on the activity held by the popup listener.
 */
class BackClickListener implements View.OnClickListener {
    final ConversationPopupListener listener;

    BackClickListener(ConversationPopupListener paramConversationPopupListener) {
        this.listener = paramConversationPopupListener;
    }

    @Override
    public void onClick(View paramView) {
        this.listener.aboutMeActivity.deleteMessage();
    }
}
