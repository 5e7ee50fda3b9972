/*
 * Empties the friends fragment's search box. setText notifies the box's text watchers, so
 * FilterTextWatcher then runs with empty text and hides the clear button.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;

/** Clears the search box for FriendsFragment. */
class ClearFilterClickListener implements View.OnClickListener {

    private final FriendsFragment fragment;

    ClearFilterClickListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchEdit.setText("");
    }
}
