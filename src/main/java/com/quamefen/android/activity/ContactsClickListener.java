/*
 * Click handler behind a right-menu entry that launches ContactsMianActivity from the main menu
 * activity.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.contacts.ContactsMianActivity;

class ContactsClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    ContactsClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the contacts screen, then closes the right menu without animating.
        activity.startActivity(new Intent(activity, ContactsMianActivity.class));
        activity.rightMenu.closeMenu(false);
    }
}
