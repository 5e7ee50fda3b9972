/*
 * Caches the views of both search row layouts: group headers fill groupLayout, groupTitle and
 * arrowIcon, children fill the rest plus their own groupLayout; it also keeps its adapter.
 */
package com.quamefen.android.adapter.contacts;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ContactsSearchHolder {
    ImageView icon;
    ImageView arrowIcon;
    TextView positionText;
    TextView nameText;
    TextView numText;
    TextView groupTitle;
    TextView groupNameText;
    LinearLayout numLayout;
    LinearLayout nameLayout;
    LinearLayout groupLayout;

    final ContactSearchAdapter adapter;

    ContactsSearchHolder(ContactSearchAdapter adapter) {
        this.adapter = adapter;
    }
}
