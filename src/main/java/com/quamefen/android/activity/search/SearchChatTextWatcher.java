/*
 * Reruns the chat search each time the search box text changes. Non-blank text shows the clear
 * button and searches with the trimmed text. Blank text empties the result list, refreshes the
 * adapter and hides the clear button.
 */
package com.quamefen.android.activity.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quamefen.android.utils.EmptyUtils;

class SearchChatTextWatcher implements TextWatcher {
    final SearchChatActivity activity;

    SearchChatTextWatcher(SearchChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {
        if (EmptyUtils.isNotBlank(activity.searchEdit.getText().toString())) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchChats(activity.searchEdit.getText().toString().trim());
        } else {
            // Clearing the list before notifyDataSetChanged makes the adapter show no rows for
            // blank input.
            activity.chatMsgs.clear();
            activity.adapter.notifyDataSetChanged();
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
