/*
 * Holds the views of one file row (sender name and photo, file name, file-type icon, sub-layout
 * and time) for the adapter.
 */
package com.quamefen.android.adapter2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolderFile {
	TextView nameView;
	ImageView icon;
	TextView fileNameView;
	ImageView fileIcon;
	RelativeLayout layout;
	TextView timeView;
	final StarCollectAdapter adapter;
	ViewHolderFile(StarCollectAdapter adapter) {
        this.adapter = adapter;
    }
}
