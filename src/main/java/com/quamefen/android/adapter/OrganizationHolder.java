/*
 * Caches one organization row's icon and name views so rebinding skips findViewById.
 */
package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrganizationHolder {
	final ChangeTeamAdapter owner;
	ImageView icon;
    TextView nameText;
    
    OrganizationHolder(ChangeTeamAdapter owner) { 
    	this.owner = owner; 
    }
}
