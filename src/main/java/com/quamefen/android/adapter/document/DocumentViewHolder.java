/*
 * Caches one file-library row's views so a recycled row is rebound without lookups, and keeps its
 * creating adapter.
 */
package com.quamefen.android.adapter.document;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文档库视图持有者
 */
class DocumentViewHolder {
	ImageView iconView;
	TextView nameView;
	TextView addressView;
	TextView timeView;
	TextView typeView;

	final DocumentAdapter adapter ;
	DocumentViewHolder(DocumentAdapter adapter){
		this.adapter = adapter;
	}
	
}
