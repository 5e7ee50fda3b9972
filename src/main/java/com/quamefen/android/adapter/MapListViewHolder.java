/*
 * Caches the name, address and selection-mark views of one map list row for reuse through the view
 * tag.
 */
package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 地图列表条目
 *
 */
class MapListViewHolder {

	final MapListAdapter adapter;
	
	/** 名称 */
	TextView nicknameText;
	/** 地址*/
	TextView commentText;
	/** 显示或隐藏*/
	ImageView selectedImage;

	MapListViewHolder(MapListAdapter adapter) {
		this.adapter = adapter;
	}

}
