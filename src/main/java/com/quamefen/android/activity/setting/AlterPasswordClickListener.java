/*
 * Checks the old and new password fields of SettingAlterPasswordActivity when the header's third
 * button is clicked. If every check passes, it sends the change through UserApi, and
 * AlterPasswordResultCallback reports the outcome. Each failed check shows one toast and returns,
 * so no request is sent. The other header buttons do nothing.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

import com.quamefen.android.IM.PasswordChangeListener;
import com.quamefen.android.IM.UserApi;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.widget.HeadTitleCallback;

class AlterPasswordClickListener implements HeadTitleCallback{
	final SettingAlterPasswordActivity outer;

	AlterPasswordClickListener(final SettingAlterPasswordActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onFirstButtonClick(View v) {
		return;
	}

	@Override
	public void onSecondButtonClick(View v) {
		return;
	}

	@Override
	public void onThirdButtonClick(View v) {
		String oldPassword = outer.oldPasswordInput.getText().toString();
		String newPassword = outer.newPasswordInput.getText().toString();
		if (!EmptyUtils.isNotBlank(oldPassword)) {
			AppUtils.showToast(outer.context, "请输入原密码");
			return;
		}
		if (!EmptyUtils.isNotBlank(newPassword)) {
			AppUtils.showToast(outer.context, "请输入您的新密码");
			return;
		}
		// Length is counted in bytes of the default charset, not characters. Under UTF-8, three
		// Chinese characters give 9 bytes and pass, while five ASCII letters give 5 bytes and are
		// rejected.
		if (newPassword.getBytes().length > 16
				|| newPassword.getBytes().length < 6) {
			AppUtils.showToast(outer.context,
					"密码长度应为6~16字符");
			return;
		}
		// This runs after the length check, so a too-short new password is reported as too short
		// even when it equals the old one.
		if (oldPassword.equals(newPassword)) {
			AppUtils.showToast(outer.context, "新密码不能与原密码相同");
			return;
		}
		PasswordChangeListener listener = new AlterPasswordResultCallback(this);
		UserApi.getInstance(outer.context).changePassword(oldPassword,
				newPassword, "", listener);
	}

	@Override
	public void onFourthButtonClick(View v) {
		return;
	}
}
