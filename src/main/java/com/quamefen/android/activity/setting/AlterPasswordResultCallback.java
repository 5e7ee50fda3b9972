/*
 * Handles the password change reply. A non-null successful result shows a toast telling the user
 * to log in with the new password next time, then closes the activity through the click listener's
 * reference. A null or failed result is reported as a wrong original password, and onFailure shows
 * nothing.
 */
package com.quamefen.android.activity.setting;

import com.quamefen.android.IM.PasswordChangeListener;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppUtils;

class AlterPasswordResultCallback implements PasswordChangeListener {
	final AlterPasswordClickListener outer;

	AlterPasswordResultCallback(final AlterPasswordClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onResult(JsonResult<String> result) {
		if (result != null && result.isSuccess()) {
			AppUtils.showToast(outer.outer.context,
					"修改成功，下次登录请使用新密码");
			outer.outer.finish();
		} else {
			AppUtils.showToast(outer.outer.context, "原密码不正确");
		}
	}

	@Override
	public void onFailure(String error) {
		return;
	}
}
