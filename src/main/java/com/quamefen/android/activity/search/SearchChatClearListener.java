/*
 * Click listener that clears the chat search box by setting its text to empty, which also notifies
 * any text watcher on that box.
 */
package com.quamefen.android.activity.search;

import android.view.View;

class SearchChatClearListener implements View.OnClickListener {
    final SearchChatActivity activity;

    SearchChatClearListener(SearchChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
