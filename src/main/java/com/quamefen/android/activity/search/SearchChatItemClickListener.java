/*
 * Opens the chat content screen for a tapped result, passing the chat message at that position as
 * the "chatmsgentity" extra. The position indexes activity.chatMsgs directly, so the list rows
 * must match that list one to one.
 */
package com.quamefen.android.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchChatItemClickListener implements AdapterView.OnItemClickListener {
    final SearchChatActivity activity;

    SearchChatItemClickListener(SearchChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity.activity, SearchChatContentActivity.class);
        intent.putExtra("chatmsgentity", activity.chatMsgs.get(position));
        activity.startActivity(intent);
    }
}
