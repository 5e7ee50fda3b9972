/*
 * Returns the contacts chosen in WarnContactActivity to the caller. It sets a RESULT_OK result
 * holding selectedUsers under "SelectedContact" and then finishes the page.
 */
package com.quamefen.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

class ConfirmContactClickListener implements View.OnClickListener {

	final WarnContactActivity activity;

	ConfirmContactClickListener(WarnContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (EmptyUtils.isNotNull(activity.selectedUsers)) {
			Intent intent = new Intent(activity.activity, MsgChatActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("SelectedContact", activity.selectedUsers);
			intent.putExtras(bundle);
			activity.activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			// Without a selection, the page stays open and a toast asks the user to pick a
			// contact.
			AppUtils.showToast(activity.activity, "请选择提醒联系人");
		}
	}
}
