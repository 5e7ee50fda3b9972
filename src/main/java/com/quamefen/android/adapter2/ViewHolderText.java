/*
 * Holds the views of one text, cloud-resource or group row (name, photo, content, sub-layout and
 * time) for the adapter.
 */
package com.quamefen.android.adapter2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolderText {
	TextView nameView;
	ImageView icon;
	TextView contentView;
	RelativeLayout layout;
	TextView timeView;
	final StarCollectAdapter adapter;
	ViewHolderText(StarCollectAdapter adapter) {
        this.adapter = adapter;
    }
}
