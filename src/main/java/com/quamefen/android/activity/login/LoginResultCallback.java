/*
 * Handles the server's reply to a team login started from LoginReportActivity. On success it
 * stores the returned user as the global user, with its system organization as the current one. It
 * also records that user's sid as the message receiver and sends message 2 to the activity's
 * timeoutHandler. On a failure reply or an error it shows a toast, drops the pending team request
 * and cancels the login. Replies that arrive after the login was cancelled are ignored.
 */
package com.quamefen.android.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.MainActivity;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class LoginResultCallback extends JsonHttpHandler<JsonResult<UserInfo>> {
	final LoginReportActivity activity;

	LoginResultCallback(LoginReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JsonResult<UserInfo> jsonResult) {// 回调函数，返回的数据即为jsonResult中的result对象
		// 登录已取消时忽略结果
		if (activity.loginCanceled) {
			return;
		}
		// 如果登录成功
		if (jsonResult != null && jsonResult.isSuccess()) {
			activity.findViewById(R.id.btn_login).setVisibility(View.INVISIBLE);
			activity.startActivity(new Intent(activity, MainActivity.class)); // 页面跳转
			MainApplication.userInfo = jsonResult.getResult(); // 放入全局变量
			// The current organization is taken from the newly assigned userInfo, so this must
			// follow the assignment above.
			MainApplication.userInfo.setCurrentOrganization(MainApplication.userInfo.getSysOrganization());
			// 根据登录用户设置消息的接受者
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
			// messageUserSid is rewritten whenever the logged-in user's sid differs from the
			// stored value.
			if (!TextUtils.equals(pref.getString("messageUserSid", null), MainApplication.userInfo.getSid())) {
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("messageUserSid", MainApplication.userInfo.getSid());
				editor.commit();
			}

			// 发送消息。。登录成功
			activity.timeoutHandler.sendEmptyMessage(2);
		}
		else {
			AppUtils.showToast(activity, jsonResult != null ? jsonResult.getMsg() : "登录失败，请稍后重试.....");
			activity.chooseTeamRequest = null;
			activity.doCancleLogin(null);
		}
		// Cleared after both success and failure replies; the early return for a cancelled login
		// skips it.
		activity.loginStarted = false;
	}

	@Override
	public void onError(String errorMessage) {
		AppUtils.showToast(activity, "登录失败，请稍后重试.....");
		activity.chooseTeamRequest = null;
		activity.doCancleLogin(null);
	}
}
