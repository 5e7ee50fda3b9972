/*
 * Holds the views of one card row (name, photo, organization, department, phone, position,
 * sub-layout and time) for StarCollectAdapter.getView to fill.
 */
package com.quamefen.android.adapter2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolderCard {
	TextView nameView;
	ImageView icon;

	TextView orgView;
	TextView departmentView;
	TextView phoneView;
	
	RelativeLayout layout;
	TextView positionView;
	TextView timeView;
	final StarCollectAdapter adapter;
	ViewHolderCard(StarCollectAdapter adapter) {
        this.adapter = adapter;
    }
}
