/*
 * Holds the views of one picture or emoji row (sender name and photo, image, caption, sub-layout
 * and time) for the adapter.
 */
package com.quamefen.android.adapter2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolderPic {
	TextView nameView;
	ImageView icon;
	ImageView picView;
	TextView picTextView;
	RelativeLayout layout;
	TextView timeView;
	final StarCollectAdapter adapter;
	ViewHolderPic(StarCollectAdapter adapter) {
        this.adapter = adapter;
    }
}
