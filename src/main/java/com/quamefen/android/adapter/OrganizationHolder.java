package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon and name views of one organization row.
 */
class OrganizationHolder {
	final OrganizationAdapter2 owner;
	ImageView icon;
    TextView nameText;
    
    OrganizationHolder(OrganizationAdapter2 owner) { 
    	this.owner = owner; 
    }
}
