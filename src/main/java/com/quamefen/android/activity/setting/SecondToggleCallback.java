/*
 * Undoes the search-by-phone toggle when the server update fails. Success needs no action, because
 * the new value and icon were applied before the request.
 */
package com.quamefen.android.activity.setting;

import com.quamefen.android.IM.FriendStatusListener;
import com.quamefen.android.R;
import com.quamefen.android.utils.AppUtils;

class SecondToggleCallback implements FriendStatusListener {
	final SettingActivityItemClickListener outer;

	SecondToggleCallback(final SettingActivityItemClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onSuccess(String data) {

	}

	@Override
	public void onFailure(String error) {
		AppUtils.showToast(outer.outer, "修改失败");
		// pendingValue was already flipped before the request, so swapping "1" and "2" again
		// restores the old value and its icon. For example, a failed switch to "2" returns to "1"
		// and ic_check_off.
		if (outer.outer.pendingValue.equals("1")) {
			outer.outer.pendingValue = "2";
			outer.outer.searchByTelImage.setImageDrawable(outer.outer.activity
					.getResources().getDrawable(R.drawable.ic_check_on));
		} else {
			outer.outer.pendingValue = "1";
			outer.outer.searchByTelImage.setImageDrawable(outer.outer.activity
					.getResources().getDrawable(R.drawable.ic_check_off));
		}

	}

}
