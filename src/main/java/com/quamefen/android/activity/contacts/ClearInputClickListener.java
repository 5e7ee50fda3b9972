/*
 * Click handler that empties the AddFriendsActivity search field by setting its text to an empty
 * string.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final AddFriendsActivity owner;
    ClearInputClickListener(AddFriendsActivity paramAddFriendsActivity) {
        this.owner = paramAddFriendsActivity;
    }

    @Override
    public void onClick(View v) {
        this.owner.searchEdit.setText("");
    }
}
