/*
 * Header-bar callback for the contacts screen. Only the third button acts, opening the contact
 * search screen; the other three buttons do nothing.
 */
package com.quamefen.android.activity.contacts;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.widget.HeadTitleCallback;

class SearchOpenListener implements HeadTitleCallback {

    final ContactsMianActivity activity;

    SearchOpenListener(ContactsMianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstButtonClick(View view) {

    }

    @Override
    public void onSecondButtonClick(View view) {

    }

    @Override
    public void onThirdButtonClick(View view) {
        Intent intent = new Intent(activity.context, ContactsSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onFourthButtonClick(View view) {

    }
}
