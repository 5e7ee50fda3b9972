/*
 * Expansion callback for the member list that collapses every group except the newly expanded one
 * and stores its index in the activity's selectedPosition.
 */
package com.quamefen.android.activity.addressbook;

import android.widget.ExpandableListView;

// Keeps only one group expanded at a time
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final CompanySettingActivity activity;
    
    GroupExpandListener(CompanySettingActivity activity) {
	this.activity = activity;
    }
    @Override
    public void onGroupExpand(int position) {
	int count = activity.memberList.getExpandableListAdapter().getGroupCount();
	for (int i = 0; i < count; i++) {
	    if (position != i) {
		activity.memberList.collapseGroup(i);
	    }
	}
	// Recorded after the loop, so selectedPosition always names the one group left open.
	activity.selectedPosition = position;
    }

}
