/*
 * Holds one contact row's head image and name, post and account views, kept in its tag.
 */
package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactHolder {
	final TeamContactsAdapter owner;
	ImageView headIcon;
	TextView nameText;
	TextView postText;
	TextView telText;

	ContactHolder(TeamContactsAdapter owner) {
		this.owner = owner;
	}
}
