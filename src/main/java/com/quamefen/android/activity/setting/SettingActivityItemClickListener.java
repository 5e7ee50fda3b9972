/*
 * Dispatches clicks on SettingActivity's rows by the numeric tag on each view. Most tags open
 * another settings activity, tag 2 asks for confirmation before clearing message history, and tags
 * 9 and 10 toggle two flags. The toggles first update the shared pendingName or pendingValue field
 * and its icon, then send the change through UserApi. FirstToggleCallback and SecondToggleCallback
 * read the same fields to undo the change on failure.
 */
package com.quamefen.android.activity.setting;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.IM.FriendStatusListener;
import com.quamefen.android.IM.UserApi;
import com.quamefen.android.R;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.DialogHelper;

class SettingActivityItemClickListener implements View.OnClickListener {
	final SettingActivity outer;

	SettingActivityItemClickListener(final SettingActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View item) {

		// Every clickable row needs a tag whose text parses as an integer, or toString or parseInt
		// throws. Tags without a case, such as 3 and 4, are ignored.
		switch (Integer.parseInt(item.getTag().toString())) {
		case 0:
			Intent alter = new Intent(outer.activity,
					SettingAlterPasswordActivity.class);
			outer.startActivity(alter);
			break;
		// 消息提醒
		case 1:
			Intent t2 = new Intent(outer.activity, SettingPushActivity.class);
			outer.startActivity(t2);
			break;
		// 清除消息记录
		case 2:
			// Nothing is deleted here; clearing happens only in
			// ClearMessagesConfirmListener.onConfirm after the user accepts.
			ConfirmCallback callback = new ClearMessagesConfirmListener(this);
			DialogHelper.showConfirmDialog(outer.activity, "清除消息记录?",
					"是否清除消息记录", callback);
			break;
		// 关于
		case 6:
			Intent about = new Intent(outer.activity,
					SettingConcerningActivity.class);
			outer.startActivity(about);
			break;
		// 个人信息
		case 7:
			Intent pro = new Intent(outer.activity,
					SettingPersonalInfoActivity.class);
			outer.startActivity(pro);
			break;
		case 8:
			Intent fun = new Intent(outer.activity,
					SettingFunctionSetActivity.class);
			outer.startActivity(fun);
			break;
		case 9:
			// Only "1" and "2" are written, and any value other than "1" becomes "1". For example,
			// "1" becomes "2" with ic_check_on, and "2" is then sent to the server.
			if (outer.pendingName.equals("1")) {
				outer.pendingName = "2";
				outer.makeFriendVerifyImage.setImageDrawable(outer.activity
						.getResources().getDrawable(R.drawable.ic_check_on));
			} else {
				outer.pendingName = "1";
				outer.makeFriendVerifyImage.setImageDrawable(outer.activity
						.getResources().getDrawable(R.drawable.ic_check_off));
			}

			FriendStatusListener callback1 = new FirstToggleCallback(this);
			UserApi.getInstance(outer.activity).updateAddFriendStatus(
					outer.pendingName, "", callback1);
			break;
		case 10:
			if (outer.pendingValue.equals("1")) {
				outer.pendingValue = "2";
				outer.searchByTelImage.setImageDrawable(outer.activity
						.getResources().getDrawable(R.drawable.ic_check_on));

			} else {
				outer.pendingValue = "1";
				outer.searchByTelImage.setImageDrawable(outer.activity
						.getResources().getDrawable(R.drawable.ic_check_off));
			}
			// Uses the same scheme as tag 9 for pendingValue and the search-by-phone icon, and
			// SecondToggleCallback undoes it on failure.
			FriendStatusListener callback2 = new SecondToggleCallback(this);
			UserApi.getInstance(outer.activity).updateSearchTelStatus(
					outer.pendingValue, "", callback2);
			break;

		// 切换账号
		case 5:
			Intent changeid = new Intent(outer.activity,
					SettingChangeIdActivity.class);
			outer.startActivity(changeid);
			break;
		}
	}
}
