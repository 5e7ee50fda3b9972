/*
 * Caches one contact row's avatar, name and layout so TeamContactsAdapter can reuse rows without
 * view lookups.
 */
package com.quamefen.android.adapter.document;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 视图持有者
 */
class TeamContactsViewHolder {
	ImageView iconView;
	TextView nameView;
	LinearLayout layout;

	final TeamContactsAdapter adapter ;
	TeamContactsViewHolder(TeamContactsAdapter adapter){
		this.adapter = adapter;
	}
}
