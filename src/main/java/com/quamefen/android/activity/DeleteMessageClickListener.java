/*
 * Click handler for the delete entry of the conversation popup, reaching the about-me activity
 * through the popup listener.
 */
package com.quamefen.android.activity;

import android.view.View;

/**
 * Deletes the message the popup was opened for.
 */
class DeleteMessageClickListener implements View.OnClickListener {
    final ConversationPopupListener listener;

    DeleteMessageClickListener(ConversationPopupListener paramConversationPopupListener) {
        this.listener = paramConversationPopupListener;
    }

    @Override
    public void onClick(View paramView) {
        // No message is passed; the activity itself holds which one to remove.
        this.listener.aboutMeActivity.deleteMessage();
    }
}
