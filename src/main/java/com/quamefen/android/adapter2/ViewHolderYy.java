/*
 * Holds the views of one voice row (sender name and photo, duration text, sub-layout and time) for
 * the adapter.
 */
package com.quamefen.android.adapter2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolderYy {
	TextView nameView;
	ImageView icon;
	TextView yyView;
	RelativeLayout layout;
	TextView timeView;
	final StarCollectAdapter adapter;
	ViewHolderYy(StarCollectAdapter adapter) {
        this.adapter = adapter;
    }
}
