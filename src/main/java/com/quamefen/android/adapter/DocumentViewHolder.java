/*
 * Caches the icon and name views of one document row, together with the adapter that built it.
 */
package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DocumentViewHolder {
	
	final DocumentAdapter adapter;
	
	DocumentViewHolder(DocumentAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView icon;
	TextView nameView;
}
