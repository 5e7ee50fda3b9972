/*
 * Click listener that closes the owning chat search screen by finishing its activity when the
 * bound view is tapped.
 */
package com.quamefen.android.activity.search;

import android.view.View;

class SearchChatBackListener implements View.OnClickListener {
    final SearchChatActivity activity;

    SearchChatBackListener(SearchChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
