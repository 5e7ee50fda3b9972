/*
 * Opens AddFriendsActivity when the add-friends row is tapped. The host activity is the intent's
 * context, and the fragment starts the activity.
 */
package com.quamefen.android.activity.contacts;

import android.content.Intent;
import android.view.View;

/** Starts AddFriendsActivity. */
class AddFriendClickListener implements View.OnClickListener {

    private final FriendsFragment fragment;

    AddFriendClickListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment supplies the context for the intent.
        Intent newIntent = new Intent().setClass(fragment.getActivity(),
                AddFriendsActivity.class);
        fragment.startActivity(newIntent);
    }
}
