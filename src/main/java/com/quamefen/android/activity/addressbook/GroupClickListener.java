/*
 * Group-click handler for the member list that looks up the clicked member's card and blocks the
 * default expand or collapse when that card belongs to the logged-in user.
 */
package com.quamefen.android.activity.addressbook;

import android.view.View;
import android.widget.ExpandableListView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.UserCard;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CompanySettingActivity activity;
    
    GroupClickListener(CompanySettingActivity activity) {
	this.activity = activity;
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
	// 群成员里点击自己，没反应
	UserCard card = activity.members.get(groupPosition);
	if (card.getSid().equals(MainApplication.userInfo.getSid())) {
	    // Returning true marks the click as handled, so the row does not expand; returning false
	    // lets the list's default toggle run.
	    return true;
	}
	return false;
    }
}
