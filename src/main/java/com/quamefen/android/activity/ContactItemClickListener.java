/*
 * Handles taps in WarnContactActivity's contact list, toggling each contact's selected flag and
 * keeping selectedUsers in step with it.
 */
package com.quamefen.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quamefen.android.entity.UserInfo;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final WarnContactActivity activity;

	ContactItemClickListener(WarnContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UserInfo user = activity.cards.get(position);
		// The row with sid "0" is the all-contacts entry that ContactListCallback puts first.
		// Tapping it adds it to the current selection and returns at once, like the confirm
		// button.
		if (user.getSid().equals("0")) {
			user.setSelected(true);
			activity.selectedUsers.add(user);
			Intent intent = new Intent(activity.activity, MsgChatActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("SelectedContact", activity.selectedUsers);
			intent.putExtras(bundle);
			activity.activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			// Other rows toggle: a selected user is unselected and removed from selectedUsers, and
			// an unselected one is marked and added, so each flag and the list stay matched.
			if (user.isSelected()) {
				user.setSelected(false);
				activity.selectedUsers.remove(user);
			} else {
				user.setSelected(true);
				activity.selectedUsers.add(user);
			}
		}
		// Refreshes the list so each row redraws from its flag.
		activity.adapter.notifyDataSetChanged();
	}
}
